/*
 * Mutable per-request values: the service fills them through the setters and the log formatters
 * read them back. No setter validates, so fields never set stay null or zero.
 */
package br.com.elnoza.netEmpresa.util;

/**
 * Os dados de uma requisição que o serviço preenche e os formatadores de log gravam.
 */
public class ContextoRequisicao {
	
	private String controle;
	
	/**
	 * FormatadorLogTest expects agency 123 to appear in the log line left-padded to 00123.
	 */
	private int agencia;
	
	private int conta;
	
	private long nuTransacao;
	
	/**
	 * Null until set. The group, service and operation codes combine with the two stage strings
	 * into the code the log test expects: group 3, service 12, operation 7 with stages "1" and
	 * "AB" give 03.12.01.AB.07.
	 */
	private ServicoOperacao servicoOperacao;
	
	private String etapaServico;
	
	private String etapaOperacao;
	
	private String mensagem;
	
	public String getControle() {
		return controle;
	}
	
	public void setControle(String controle) {
		this.controle = controle;
	}
	
	public int getAgencia() {
		return agencia;
	}
	
	public void setAgencia(int agencia) {
		this.agencia = agencia;
	}
	
	public int getConta() {
		return conta;
	}
	
	public void setConta(int conta) {
		this.conta = conta;
	}
	
	public long getNuTransacao() {
		return nuTransacao;
	}
	
	public void setNuTransacao(long nuTransacao) {
		this.nuTransacao = nuTransacao;
	}
	
	public ServicoOperacao getServicoOperacao() {
		return servicoOperacao;
	}
	
	public void setServicoOperacao(ServicoOperacao servicoOperacao) {
		this.servicoOperacao = servicoOperacao;
	}
	
	public String getEtapaServico() {
		return etapaServico;
	}
	
	public void setEtapaServico(String etapaServico) {
		this.etapaServico = etapaServico;
	}
	
	public String getEtapaOperacao() {
		return etapaOperacao;
	}
	
	public void setEtapaOperacao(String etapaOperacao) {
		this.etapaOperacao = etapaOperacao;
	}
	
	public String getMensagem() {
		return mensagem;
	}
	
	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

}
