package br.com.elnoza.netEmpresa.negocio.transacao;

/**
 * Os dados postados com uma transação, lidos pelo serviço no atributo "DadosPostTO".
 */
public class DadosPostTO {
	
	private String dadosPost;
	
	public DadosPostTO(String dadosPost) {
		this.dadosPost = dadosPost;
	}
	
	public String getDadosPost() {
		return dadosPost;
	}

}
