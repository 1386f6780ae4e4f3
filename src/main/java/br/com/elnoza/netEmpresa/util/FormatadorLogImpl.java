package br.com.elnoza.netEmpresa.util;

import br.com.elnoza.util.IContextoRequisicao;
import br.com.elnoza.util.IFormatadorLog;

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

/**
 * Builds one comma-separated log record from the request context and hands it to a log that is
 * started on first use. The log handle is static, so all instances write to the same one.
 */
public class FormatadorLogImpl implements IFormatadorLog {

    /**
     * Zeros usados no preenchimento à esquerda dos campos numéricos.
     */
    private static final String[] ZEROS = {"", "0", "00", "000", "0000", "00000",
            "000000", "0000000", "00000000", "000000000", "0000000000",
            "00000000000", "000000000000", "0000000000000",
            "00000000000000", "000000000000000"
        };

    /**
     * Log de infraestrutura da aplicação.
     */
    private static ApiLog logInfraEstrutura;

    /**
     * Nível de execução.
     */
    private int nivelExecucao = 4;

    /**
     * Writer de Exceptions
     */
    private static StringWriter writer = new StringWriter();

    /**
     * Buffer de Exceptions.
     */
    private static PrintWriter pw = new PrintWriter(writer);

    /**
     * Tamanho da conta sem o dv.
     */
    private static final int TAM_CONTA = 15;

    /**
     * Tamanho do buffer do logger.
     */
    private static final int TAM_BUFFER = 700;

    /**
     * Sessenta (unidades de tempo).
     */
    private static final int SEGS_HORA = 60;

    /**
     * Formatador da data (TIMESTAMP) da transação
     */
    private static SimpleDateFormat df = new SimpleDateFormat("ddMMyyyyHHmmss", new Locale("pt", "BR"));

    static {
        // Fuso fixo de -3 horas
        df.setTimeZone(new SimpleTimeZone(-10800000, "BRL"));

        // Inscreve uma quebra de linha inicial...
        pw.println("");
    }

    /**
     * Obtém o log da aplicação, iniciando-o na primeira chamada.
     *
     * @return o log da aplicação, ou null se não pôde ser iniciado.
     */
    @Override
    public ApiLog getLog() {

        // Sincroniza o acesso ao Log, com o mesmo lock de finalize e das gravações.
        synchronized (getClass()) {

            // If starting the log fails, the exception message is printed and the field stays
            // null, so the next call tries to start it again.
            if (logInfraEstrutura == null) {
                try {
                    Config conf = ConfigManager.getDevConfig("br.com.netEmpresa.util.log");
                    logInfraEstrutura = LogFactory.iniciaLog(conf.getString("NomeAplicacao"), 0,
                            conf.getString("ArquivoProperties"),
                            conf.getString("Categoria"), 0);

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

        // Can return null; in gravarLog that null causes a NullPointerException inside the try,
        // which is then printed to stderr.
        return logInfraEstrutura;
    }

    /**
     * Grava uma mensagem de log.
     * @param aCtx - Contexto da Requisicao.
     * @param mensagem - Mensagem a ser logada.
     * @param tipo - Tipo de mensagem de Erro.
     * @param nivel - Nivel do Log.
     * @param etapaServico - Em qual etapa do serviço ocorreu o log.
     * @param etapaOperacao - Em qual etapa da operacao ocorreu o log.
     */
    @Override
    public void gravarLog(IContextoRequisicao aCtx, String mensagem, int tipo, int nivel,
            String etapaServico, String etapaOperacao) {

        // The context must be a ContextoRequisicaoImpl. Any other IContextoRequisicao throws
        // ClassCastException here, outside the try, so that exception reaches the caller.
        ContextoRequisicaoImpl ctx = (ContextoRequisicaoImpl) aCtx;

        StringBuffer sb = new StringBuffer(TAM_BUFFER);
        String data;

        // sincroniza a formatação da data...
        synchronized (df) {
            // SimpleDateFormat is not thread-safe, so each use holds the df lock. The result is
            // always 14 digits in the fixed -3 hour zone.
            data = df.format(new Date());
        }

        // Monta a transação...
        // data DDMMAAAAHHMISS
        sb.append(data);
        sb.append(',');

        // controle
        sb.append(ctx.getControle());
        sb.append(',');

        // agencia
        String str = Integer.toString(ctx.getAgencia());
        // Left-pads agencia to 5 digits: 123 becomes "00123". A string longer than 5 characters
        // gives a negative index and ArrayIndexOutOfBoundsException outside the try.
        sb.append(ZEROS[5 - str.length()]);
        sb.append(str);
        sb.append(',');

        // conta
        str = Integer.toString(ctx.getConta());
        // Pads conta to 15 digits: 4567 becomes eleven zeros then "4567". An int string has at
        // most 11 characters, so the index is never negative.
        sb.append(ZEROS[TAM_CONTA - str.length()]);
        sb.append(str);
        sb.append(',');

        // NroTransacao
        str = Long.toString(ctx.getNuTransacao());
        // Pads the transaction number to 10 digits: 42 becomes "0000000042". A long with more than
        // 10 characters throws ArrayIndexOutOfBoundsException here.
        sb.append(ZEROS[10 - str.length()]);
        sb.append(str);
        sb.append(',');

        // This quote opens a field that the closing quote after the message ends. With group 3,
        // service 12, stages "1" and "02" and operation 5, the field starts '03.12.01.02.05,
        sb.append('\'');

        // Inscreve a grupo
        if (ctx.getServicoOperacao().getCdGrupo() < 10) {
            sb.append('0');
        }

        sb.append(ctx.getServicoOperacao().getCdGrupo());

        sb.append('.');

        // Inscreve o serviço
        if (ctx.getServicoOperacao().getCdServico() < 10) {
            sb.append('0');
        }

        sb.append(ctx.getServicoOperacao().getCdServico());

        sb.append('.');

        // Inscreve a etapa do serviço
        if (etapaServico.length() < 2) {
            // Pads only when the stage is shorter than 2: an empty stage becomes "0" and a longer
            // one is kept whole. A null stage throws NullPointerException outside the try.
            sb.append('0');
        }

        sb.append(etapaServico);

        sb.append('.');

        // Inscreve a etapa da operacao.
        if (etapaOperacao.length() < 2) {
            sb.append('0');
        }

        sb.append(etapaOperacao);

        sb.append('.');

        // Inscreve a operação
        if (ctx.getServicoOperacao().getCdOperacao() < 10) {
            sb.append('0');
        }

        sb.append(ctx.getServicoOperacao().getCdOperacao());

        sb.append(',');

        // código e mensagem...
        if (tipo == FormatadorLog.TIPO_ERRO) {
            // The error marker goes directly before the message with no separator. Any other tipo
            // adds nothing.
            sb.append("[ERRO]");
        }

        sb.append(mensagem);

        sb.append('\'');
        // Each record carries its own platform line separator, so gravaLog receives text that
        // already ends the line.
        sb.append(System.getProperty("line.separator"));

        try
        {
            // grava o log
            synchronized (getClass()) {
                getLog().gravaLog(nivel, sb.toString());
            }
        }
        catch (Exception e) {
            // Logging failures only go to stderr and never reach the caller.
            System.err.println("Não foi possível logar : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Grava uma mensagem de log com uma exception.
     * @param aCtx - Contexto da Requisicao.
     * @param mensagem - Mensagem descritiva do log.
     * @param tipo - Tipo do erro.
     * @param nivel - Nivel de registro do log.
     * @param erro - Mensagem de erro.
     * @param etapaServico - Em qual etapa do serviço ocorreu o log.
     * @param etapaOperacao - Em qual etapa da operacao ocorreu o log.
     */
    @Override
    public void gravarLog(IContextoRequisicao aCtx, String mensagem, int tipo, int nivel,
            String erro, String etapaServico, String etapaOperacao) {

        ContextoRequisicaoImpl ctx = (ContextoRequisicaoImpl) aCtx;

        StringBuffer sb = new StringBuffer(TAM_BUFFER);

        String data;

        // sincroniza a formatação da data...
        synchronized (df) {
            data = df.format(new Date());
        }

        // Monta a transação...
        // data DDMMAAAAHHMISS
        sb.append(data);
        sb.append(',');

        // controle
        sb.append(ctx.getControle());
        sb.append(',');

        // agencia
        String str = Integer.toString(ctx.getAgencia());
        sb.append(ZEROS[5 - str.length()]);
        sb.append(str);
        sb.append(',');

        // conta
        str = Integer.toString(ctx.getConta());
        sb.append(ZEROS[TAM_CONTA - str.length()]);
        sb.append(str);
        sb.append(',');

        // NroTransacao
        str = Long.toString(ctx.getNuTransacao());
        sb.append(ZEROS[10 - str.length()]);
        sb.append(str);
        sb.append(',');

        sb.append('\'');

        // Inscreve a grupo
        if (ctx.getServicoOperacao().getCdGrupo() < 10) {
            sb.append('0');
        }

        sb.append(ctx.getServicoOperacao().getCdGrupo());

        sb.append('.');

        // Inscreve o serviço
        if (ctx.getServicoOperacao().getCdServico() < 10) {
            sb.append('0');
        }

        sb.append(ctx.getServicoOperacao().getCdServico());

        sb.append('.');

        // Inscreve a etapa do serviço
        if (etapaServico.length() < 2) {
            sb.append('0');
        }

        sb.append(etapaServico);

        sb.append('.');

        // Inscreve a etapa da operacao.
        if (etapaOperacao.length() < 2) {
            sb.append('0');
        }

        sb.append(etapaOperacao);

        sb.append('.');

        // Inscreve a operação
        if (ctx.getServicoOperacao().getCdOperacao() < 10) {
            sb.append('0');
        }

        sb.append(ctx.getServicoOperacao().getCdOperacao());

        sb.append(',');

        // código e mensagem...
        if (tipo == FormatadorLog.TIPO_ERRO) {
            sb.append("[ERRO]");
        }

        // Same layout as the other overload, except this field is erro, a space, then mensagem. A
        // null erro or mensagem is appended as the text "null".
        sb.append(erro);
        sb.append(' ');
        sb.append(mensagem);

        sb.append('\'');
        sb.append(System.getProperty("line.separator"));

        try {
            // grava o log
            synchronized (getClass()) {
                getLog().gravaLog(nivel, sb.toString());
            }
        } catch (Exception e) {
            System.err.println("Não foi possível logar : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Método de acesso ao atributo nivelExecucao.
     *
     * @return nivelExecucao.
     */
    private int getNivelExecucao() {
        return nivelExecucao;
    }

    /**
     * Método de modificação do atributo nivelExecucao.
     *
     * @param nivel
     *            novo valor de nivelExecucao.
     */
    private void setNivelExecucao(int nivel) {
        nivelExecucao = nivel;
    }

    /**
     * Destructor...
     * @exception Throwable
     */
    @Override
    protected void finalize() throws Throwable
    {
        // Because the log is static, finalizing any one instance destroys the log shared by all
        // instances; the next getLog call starts it again.
        synchronized (getClass()) {
            if (logInfraEstrutura != null) {
                logInfraEstrutura.destroy();
                logInfraEstrutura = null;
            }
        }
        super.finalize();
    }
}
