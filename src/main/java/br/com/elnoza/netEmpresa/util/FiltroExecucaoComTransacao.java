package br.com.elnoza.netEmpresa.util;

import br.com.elnoza.netEmpresa.negocio.EntityException;
import br.com.elnoza.netEmpresa.negocio.transacao.DadosPostTO;
import br.com.elnoza.netEmpresa.negocio.transacao.TransacaoEntity;
import br.com.elnoza.netEmpresa.negocio.transacao.TransacaoTO;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import util.config.ConfigManager;

/**
 * Filtro que verifica a validade do ip de origem, da transacao e seu
 * status. Se essas condicoes estiverem ok, o filtro monta as entidades
 * TransacaoTO e DadosPostTO em atributos e passa para o proximo
 * filtro/servico na fila.
 */
public class FiltroExecucaoComTransacao implements Filter {	
	
	// configuracao do filtro
	private FilterConfig config;
	
	// lista de ips validos lida da configuracao
	private String validos;
	
	// ips cadastrados na configuracao
	private volatile java.util.ArrayList ips;
	
	/** Criar uma nova instância de FiltroExecucaoComTransacao */
	public FiltroExecucaoComTransacao() {
	}	
	
	public void init(FilterConfig filterConfig) throws ServletException {
		config = filterConfig;		
	 }
	
	
	public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws java.io.IOException, ServletException {		
		// Without init the request gets no response and is not passed on.
		if (config == null) {
			return;
		}
		
		// The allowed IP list is read once, on the first request, and kept for the life of this
		// filter.
		if (ips == null) {		
			// servidores validos conforme ambiente de execucao
			validos = ConfigManager.getDevConfig("bradesco.netEmpresa.util.servidores").getString("ServidoresTransacionais").trim();
			
			// Commas and spaces both separate entries, so "a, b" yields two entries.
			java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(validos, ", ");
			 java.util.ArrayList lista = new java.util.ArrayList();
			 while(tokenizer.hasMoreTokens()) {
				 lista.add(tokenizer.nextToken());
			 }
			 ips = lista; // publicada só depois de preenchida
		}
		
		// verificando ip de origem (formato sss.sss.sss.sss)
		String origem = req.getRemoteAddr();
		
		TransacaoTO transTO = null;
		DadosPostTO postTO = null;
		
		// A missing nutransacao also lands in NumberFormatException, since parseInt(null) throws
		// it.
		try {
			// Exact string match against getRemoteAddr.
			if (ips.contains(origem)) { // servidores transacionais validos
				// convertendo numero da transacao - verifica formatacao				
				int nuTrans = Integer.parseInt(req.getParameter("nutransacao"));
				
				// obtendo entidade de transacao
				TransacaoEntity trans = TransacaoEntity.getTransacaoEntity();
				
				// obtendo dados da transacao
				transTO = trans.obterTransacao(nuTrans);
				
				// A null transaction writes nothing and stops the chain, so the caller gets an
				// empty response.
				if (transTO != null) {
					postTO = trans.obterDadosPost(nuTrans);
					
					//Verificando estado da transacao
					char estado = transTO.getStTransacao();
					
					// Only state 'P' proceeds. Any other state is answered with -9000004.
					if (estado == 'P') {					
						
						// Colocando entidades como atributo
						req.setAttribute("TransacaoTO", transTO);
						// Later filters and services read these two attributes by these names.
						req.setAttribute("DadosPostTO", postTO);
						
						// passando para o proximo servico/filtro na fila
						chain.doFilter(req, resp);					
					} else {
						// erro = estado inválido da transacao
						XmlRespostaDispatcher.enviarXML(resp.getWriter(), XmlRespostaDispatcher.STATUS_ESTADO_INVALIDO, "Erro = estado inválido da transacao");
					}
				}				
			} else {
				// erro = ip inválido
				System.out.println("*$*$* Tentativa de execução de transação por IP inválido");
				System.out.println("*$*$* ips válidos: \'"+ validos + "\'");
				System.out.println("*$*$* ip origem  : \'"+ origem + "\'");
			
				XmlRespostaDispatcher.enviarXML(resp.getWriter(), XmlRespostaDispatcher.STATUS_IPDISPATCHER_INVALIDO, "Erro = ip origem inválido");				
			}
		} catch (NumberFormatException e) {
			// erro = numero da transacao não enviado ou em formato inválido
			XmlRespostaDispatcher.enviarXML(resp.getWriter(), XmlRespostaDispatcher.STATUS_NUTRANSACAO_NAOENCONTRADO, "Erro = nuTransacao não enviado ou com formato inválido");
		} catch (EntityException e) {			
			// A null transTO means obterTransacao failed. Otherwise obterDadosPost failed.
			if (transTO == null) {	
				// não encontrou TransacaoTO => transacao não encontrada
				XmlRespostaDispatcher.enviarXML(resp.getWriter(), XmlRespostaDispatcher.STATUS_TRANSACAO_NAO_ENCONTRADA, "Erro = transação não encontrada");
			} else {
				// não encontrou DadosPostTO => erro de integridade, estado deve ser diferente de P
				XmlRespostaDispatcher.enviarXML(resp.getWriter(), XmlRespostaDispatcher.STATUS_ESTADO_INVALIDO, "Erro = estado inválido da transacao (não encontrou DadosPost)");
			}
		}
	}
	
	public void destroy() {
	}	

}
