/*
 * Builds one-line, comma-separated log records for a request context and hands them to a shared
 * logger obtained from LogFactory. Each gravaLog overload stamps the current time at a fixed UTC-3
 * offset, zero-pads the agency, account and transaction numbers, builds a dotted five-part code
 * from the service and step fields, then writes the record under the class lock. The logger is
 * created lazily on first use, kept in a static field for all instances, and destroyed in
 * finalize; if a write fails, the record is printed to standard output instead. The last built
 * code stays in the instance and is read back through getCodigoErro.
 */
package br.com.elnoza.netEmpresa.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

import log.c.apis.ApiLog;
import log.c.apis.ConfigLogException;
import log.c.apis.CreateControlFileException;
import log.c.apis.CreateFileLogException;
import log.c.apis.LogFactory;
import log.c.apis.TransmissorLogException;

import util.config.Config;
import util.config.ConfigManager;

public class FormatadorLog {

	public static final int TIPO_INFORMACAO = 1;
	public static final int TIPO_AVISO = 2;
	public static final int TIPO_ERRO = 3;

	/**
	 * Padding table indexed by the number of missing digits: a 3-digit agency gets ZEROS[5 - 3] =
	 * "00". A value with more digits than its width, or a negative one whose minus sign pushes it
	 * past the width, gives a negative index and an ArrayIndexOutOfBoundsException, which the
	 * write methods do not catch.
	 */
	private static final String ZEROS[] = { "", "0", "00", "000", "0000", "00000", "000000", "0000000", "00000000", "000000000", "0000000000", "00000000000", "000000000000", "0000000000000", "00000000000000",
			"000000000000000" };

	/**
	 * Shared by every instance; null until getLog succeeds and set back to null by finalize, so a
	 * later getLog call builds a new one.
	 */
	private static ApiLog logInfraEstrutura;

	private static StringWriter writer = new StringWriter();

	private static PrintWriter pw = new PrintWriter(writer);

	private static final int TAM_CONTA = 15;

	private static final int TAM_BUFFER = 700;

	private static final int SEGS_HORA = 60;

	/**
	 * SimpleDateFormat keeps mutable state, so every format call below is wrapped in synchronized
	 * (df). The pattern yields 14 digits, day first, with no separators.
	 */
	private static SimpleDateFormat df = new SimpleDateFormat("ddMMyyyyHHmmss", new Locale("pt", "BR"));

	private int nivelExecucao = 4;

	private String codigoErro = "";

	static {
		// Raw offset of -3 * 60 * 60 * 1000 = -10800000 ms; a SimpleTimeZone built with only a raw
		// offset has no daylight saving rule, so the stamp stays at UTC-3 all year.
		df.setTimeZone(new SimpleTimeZone(-3 * SEGS_HORA * SEGS_HORA * 1000, "BRL"));
		pw.println("");
	}

	

	public ApiLog getLog() {
		// The same lock as finalize and the writes, since the logger is shared by all instances.
		synchronized (getClass()) {
			// Checked inside the lock so two threads cannot both build a logger. When creation
			// throws one of the four caught exceptions, only its message is printed and the field
			// stays null, so the next call tries again.
			if (logInfraEstrutura == null) {
				try {
					Config conf = ConfigManager.getDevConfig("br.com.netEmpresa.util.log");

					logInfraEstrutura = LogFactory.iniciaLog(conf.getString("NomeAplicacao"), 0, conf.getString("ArquivoProperties"), conf.getString("Categoria"), 0 );
				} catch (ConfigLogException e) {
					System.out.println(e.getMessage());
				} catch (CreateFileLogException e) {
					System.out.println(e.getMessage());
				} catch (TransmissorLogException e) {
					System.out.println(e.getMessage());
				} catch (CreateControlFileException e) {
					System.out.println(e.getMessage());
				}
			}
		}
		// May return null; the write methods then hit a NullPointerException inside their try
		// block and fall back to printing the record.
		return logInfraEstrutura;
	}

	/**
	 * Returns a new object on each call, so callers that each get their own instance do not share
	 * codigoErro.
	 */
	public static FormatadorLog getInstance() {
		return new FormatadorLog();
	}

	public void gravaLog(ContextoRequisicao ctx) {

		// Record layout: timestamp,controle,agency(5),account(15),transaction(10),'code,message'
		// followed by the platform line separator; the single quote opens before the code and
		// closes after the message.
		StringBuffer sb = new StringBuffer(TAM_BUFFER);
		String data = null;

		synchronized (df) {
			data = df.format(new Date());
		}

		String valor;

		sb.append(data);
		sb.append(',');
		sb.append(ctx.getControle());
		sb.append(',');
		valor = Integer.toString(ctx.getAgencia());
		sb.append(ZEROS[5 - valor.length()]);
		sb.append(valor);
		sb.append(',');
		valor = Integer.toString(ctx.getConta());
		sb.append(ZEROS[TAM_CONTA - valor.length()]);
		sb.append(valor);
		sb.append(',');
		valor = Long.toString(ctx.getNuTransacao());
		sb.append(ZEROS[10 - valor.length()]);
		sb.append(valor);
		sb.append(',');
		sb.append('\'');

		// Reset on every call; numeric fields below 10 and steps shorter than two characters get
		// one leading zero, so grupo 3, servico 12, steps "1" and "AB", operacao 7 give
		// "03.12.01.AB.07". Values of 100 or more, or longer steps, are appended whole.
		codigoErro = "";
		if (ctx.getServicoOperacao().getCdGrupo() < 10)
			codigoErro += '0';
		codigoErro += ""+ctx.getServicoOperacao().getCdGrupo();
		codigoErro += '.';

		if (ctx.getServicoOperacao().getCdServico() < 10)
			codigoErro += '0';
		codigoErro += ""+ctx.getServicoOperacao().getCdServico();
		codigoErro += '.';

		if (ctx.getEtapaServico().length() < 2)
			codigoErro += '0';
		codigoErro += ctx.getEtapaServico();
		codigoErro += '.';

		if (ctx.getEtapaOperacao().length() < 2)
			codigoErro += '0';
		codigoErro += ctx.getEtapaOperacao();
		codigoErro += '.';

		if (ctx.getServicoOperacao().getCdOperacao() < 10)
			codigoErro += '0';
		codigoErro += ctx.getServicoOperacao().getCdOperacao();
		sb.append(codigoErro);
		sb.append(',');
		sb.append(ctx.getMensagem());
		sb.append('\'');

		sb.append(System.getProperty("line.separator"));

		try {
			// For direct instances this locks FormatadorLog.class, the same monitor getLog takes;
			// the nested acquisition is reentrant, and it serializes all writes made through this
			// class.
			synchronized (getClass()) {
				getLog().gravaLog(sb.toString());
			}
		} catch (Exception e) {
			// Any failure while writing, including a null logger, ends up here, so the caller
			// never sees the exception; the record is printed trimmed of its line separator.
			System.out.println("Não foi possível logar no arquivo de Log da aplicação. Mensagem: " + sb.toString().trim());
		}
	}
	
	
	/**
	 * Builds the same record as the context-only overload, but the message, type and level come
	 * from the caller; only TIPO_ERRO puts an "[ERRO]" marker in front of the message, and the
	 * level is passed on to the logger.
	 */
	public void gravaLog(ContextoRequisicao ctx, String mensagem,int tipo,int nivel) {

		StringBuffer sb = new StringBuffer(TAM_BUFFER);
		String data = null;

		synchronized (df) {
			data = df.format(new Date());
		}

		String valor;

		sb.append(data);
		sb.append(',');
		sb.append(ctx.getControle());
		sb.append(',');
		valor = Integer.toString(ctx.getAgencia());
		sb.append(ZEROS[5 - valor.length()]);
		sb.append(valor);
		sb.append(',');
		valor = Integer.toString(ctx.getConta());
		sb.append(ZEROS[TAM_CONTA - valor.length()]);
		sb.append(valor);
		sb.append(',');
		valor = Long.toString(ctx.getNuTransacao());
		sb.append(ZEROS[10 - valor.length()]);
		sb.append(valor);
		sb.append(',');
		sb.append('\'');

		codigoErro = "";
		if (ctx.getServicoOperacao().getCdGrupo() < 10)
			codigoErro += '0';
		codigoErro += ""+ctx.getServicoOperacao().getCdGrupo();
		codigoErro += '.';

		if (ctx.getServicoOperacao().getCdServico() < 10)
			codigoErro += '0';
		codigoErro += ""+ctx.getServicoOperacao().getCdServico();
		codigoErro += '.';

		if (ctx.getEtapaServico().length() < 2)
			codigoErro += '0';
		codigoErro += ctx.getEtapaServico();
		codigoErro += '.';

		if (ctx.getEtapaOperacao().length() < 2)
			codigoErro += '0';
		codigoErro += ctx.getEtapaOperacao();
		codigoErro += '.';

		if (ctx.getServicoOperacao().getCdOperacao() < 10)
			codigoErro += '0';
		codigoErro += ctx.getServicoOperacao().getCdOperacao();

		sb.append(codigoErro);
		sb.append(',');
		if(tipo==FormatadorLog.TIPO_ERRO)
		   sb.append("[ERRO]");
		sb.append(mensagem);
		sb.append('\'');

		sb.append(System.getProperty("line.separator"));

		try {
			synchronized (getClass()) {
				getLog().gravaLog(nivel,sb.toString());
			}
		} catch (Exception e) {
			System.out.println("Não foi possível logar no arquivo de Log da aplicação. Mensagem: " + sb.toString().trim());
		}
	}
	
	/**
	 * Takes the two step values from the parameters instead of the context, and writes the erro
	 * text and a space before the message, e.g. "[ERRO]E1 falha" for an error with erro "E1" and
	 * message "falha".
	 */
	public void gravaLog(ContextoRequisicao ctx, String mensagem,int tipo,int nivel,String erro,String etapaServico, String etapaOperacao) {

		StringBuffer sb = new StringBuffer(TAM_BUFFER);
		String data = null;

		synchronized (df) {
			data = df.format(new Date());
		}

		String valor;

		sb.append(data);
		sb.append(',');
		sb.append(ctx.getControle());
		sb.append(',');
		valor = Integer.toString(ctx.getAgencia());
		sb.append(ZEROS[5 - valor.length()]);
		sb.append(valor);
		sb.append(',');
		valor = Integer.toString(ctx.getConta());
		sb.append(ZEROS[TAM_CONTA - valor.length()]);
		sb.append(valor);
		sb.append(',');
		valor = Long.toString(ctx.getNuTransacao());
		sb.append(ZEROS[10 - valor.length()]);
		sb.append(valor);
		sb.append(',');
		sb.append('\'');

		codigoErro = "";
		if (ctx.getServicoOperacao().getCdGrupo() < 10)
			codigoErro += '0';
		codigoErro += ""+ctx.getServicoOperacao().getCdGrupo();

		codigoErro += '.';

		if (ctx.getServicoOperacao().getCdServico() < 10)
			codigoErro += '0';
		codigoErro += ""+ctx.getServicoOperacao().getCdServico();

		codigoErro += '.';

		// A null etapaServico or etapaOperacao throws a NullPointerException here, before the try
		// block, so nothing is logged or printed.
		if (etapaServico.length() < 2)
			codigoErro += '0';
		codigoErro += etapaServico;

		codigoErro += '.';

		if (etapaOperacao.length() < 2)
			codigoErro += '0';
		codigoErro += etapaOperacao;

		codigoErro += '.';

		if (ctx.getServicoOperacao().getCdOperacao() < 10)
			codigoErro += '0';
		codigoErro += ctx.getServicoOperacao().getCdOperacao();

		sb.append(codigoErro);
		sb.append(',');
		if(tipo==FormatadorLog.TIPO_ERRO)
		   sb.append("[ERRO]");
		sb.append(erro);
		sb.append(' ');
		sb.append(mensagem);
		sb.append('\'');

		sb.append(System.getProperty("line.separator"));

		try {
			synchronized (getClass()) {
				getLog().gravaLog(nivel,sb.toString());
			}
		} catch (Exception e) {
			System.out.println("Não foi possível logar no arquivo de Log da aplicação. Mensagem: " + sb.toString().trim());
		}
	}
	

	/**
	 * Same as the previous overload without the erro text: steps come from the parameters and the
	 * message follows the optional "[ERRO]" marker directly.
	 */
	public void gravaLog(ContextoRequisicao ctx, String mensagem,int tipo,int nivel,String etapaServico, String etapaOperacao) {

		StringBuffer sb = new StringBuffer(TAM_BUFFER);
		String data = null;

		synchronized (df) {
			data = df.format(new Date());
		}

		String valor;

		sb.append(data);
		sb.append(',');
		sb.append(ctx.getControle());
		sb.append(',');
		valor = Integer.toString(ctx.getAgencia());
		sb.append(ZEROS[5 - valor.length()]);
		sb.append(valor);
		sb.append(',');
		valor = Integer.toString(ctx.getConta());
		sb.append(ZEROS[TAM_CONTA - valor.length()]);
		sb.append(valor);
		sb.append(',');
		valor = Long.toString(ctx.getNuTransacao());
		sb.append(ZEROS[10 - valor.length()]);
		sb.append(valor);
		sb.append(',');
		sb.append('\'');

		codigoErro = "";
		if (ctx.getServicoOperacao().getCdGrupo() < 10)
			codigoErro += '0';
		codigoErro += ""+ctx.getServicoOperacao().getCdGrupo();

		codigoErro += '.';

		if (ctx.getServicoOperacao().getCdServico() < 10)
			codigoErro += '0';
		codigoErro += ""+ctx.getServicoOperacao().getCdServico();

		codigoErro += '.';

		if (etapaServico.length() < 2) {
			codigoErro += '0';
		}
		codigoErro += etapaServico;

		codigoErro += '.';

		if (etapaOperacao.length() < 2) {
			codigoErro += '0';
        }
		codigoErro += etapaOperacao;

		codigoErro += '.';

		if (ctx.getServicoOperacao().getCdOperacao() < 10)
			codigoErro += '0';
		codigoErro += ctx.getServicoOperacao().getCdOperacao();

		sb.append(codigoErro);
		sb.append(',');
		if(tipo==FormatadorLog.TIPO_ERRO)
		   sb.append("[ERRO]");
		sb.append(mensagem);
		sb.append('\'');

		sb.append(System.getProperty("line.separator"));

		try {
			synchronized (getClass()) {
				getLog().gravaLog(nivel,sb.toString());
			}
		} catch (Exception e) {
			System.out.println("Não foi possível logar no arquivo de Log da aplicação. Mensagem: " + sb.toString().trim());
		}
	}

	private int getNivelExecucao() {
		return nivelExecucao;
	}

	private void setNivelExecucao(int nivel) {
		this.nivelExecucao = nivel;

	}

	/**
	 * Runs when the garbage collector reclaims any instance and destroys the logger all instances
	 * share; since getInstance hands out many short-lived objects, a later write may find the
	 * field null and rebuild the logger.
	 */
	protected void finalize() throws Throwable {

		synchronized (getClass()) {
			if (logInfraEstrutura != null) {
				logInfraEstrutura.destroy();
				logInfraEstrutura = null;
			}
		}
		super.finalize();
	}

    
    /**
     * Returns the code built by the most recent gravaLog call on this instance, or an empty string
     * if none has run yet.
     */
    public String getCodigoErro() {
        return codigoErro;
    }
}
