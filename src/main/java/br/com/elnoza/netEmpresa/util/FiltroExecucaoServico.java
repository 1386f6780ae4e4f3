package br.com.elnoza.netEmpresa.util;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import util.config.ConfigManager;

/**
 * Filtro que verifica a validade do ip de origem. Se esta condicao
 * estiver ok, o filtro passa para o proximo filtro/servico na fila.
 */
public class FiltroExecucaoServico implements Filter {
	
	// configuracao do filtro
	private FilterConfig config;
	
	// lista de ips validos lida da configuracao
	private String validos;
	
	// ips cadastrados na configuracao
	private volatile java.util.ArrayList ips;
	
	/** Criar uma nova instância de FiltroExecucaoServico */
	public FiltroExecucaoServico() {
	}	

    public void init(FilterConfig filterConfig) throws ServletException {
		config = filterConfig;  
    }
	
	public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws java.io.IOException, ServletException {		
		
		// Without init the request gets no response and is not passed on.
		if (config == null) {
			return;
		}
		
		// The allowed IP list is read once, on the first request, from the same key
		// FiltroExecucaoComTransacao uses.
		if (ips == null) {		
			// servidores validos conforme ambiente de execucao
			validos = ConfigManager.getDevConfig("bradesco.netEmpresa.util.servidores").getString("ServidoresTransacionais").trim();
		
			// Commas and spaces both separate entries.
			java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(validos, ", ");
			java.util.ArrayList lista = new java.util.ArrayList();
			while(tokenizer.hasMoreTokens()) {
				lista.add(tokenizer.nextToken());
			}
			ips = lista; // publicada só depois de preenchida
		}
		
		// verificando ip de origem (formato sss.sss.sss.sss)
		String origem = req.getRemoteAddr();
		
		// Exact string match against getRemoteAddr. Any other origin gets -9000001 and never
		// reaches the chain.
		if (ips.contains(origem)) { // servidores transacionais validos
			
			// passando para o proximo servico/filtro na fila
			chain.doFilter(req, resp);		
		} else {
			System.out.println("*$*$* Tentativa de execução de transação por IP inválido");
			System.out.println("*$*$* IPs válidos: \'"+ validos + "\'");
			System.out.println("*$*$* IP de origem  : \'"+ origem + "\'");
		
			// erro ip inválido
			XmlRespostaDispatcher.enviarXML(resp.getWriter(), XmlRespostaDispatcher.STATUS_IPDISPATCHER_INVALIDO, "Erro: IP de origem inválido");				
		}
		
	}
	
	public void destroy() {
	}

}
