package br.com.elnoza.netEmpresa.negocio.transacao;

/**
 * Uma transação: seu número e seu estado ('P' = pronta para execução).
 */
public class TransacaoTO {
	
	private int nuTransacao;
	
	private char stTransacao;
	
	public TransacaoTO(int nuTransacao, char stTransacao) {
		this.nuTransacao = nuTransacao;
		this.stTransacao = stTransacao;
	}
	
	public int getNuTransacao() {
		return nuTransacao;
	}
	
	public char getStTransacao() {
		return stTransacao;
	}

}
