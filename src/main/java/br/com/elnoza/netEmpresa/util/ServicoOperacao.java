package br.com.elnoza.netEmpresa.util;

/**
 * Identifica o grupo, o serviço e a operação executados por uma requisição.
 */
public class ServicoOperacao {
	
	private int cdGrupo;
	
	private int cdServico;
	
	private int cdOperacao;
	
	public ServicoOperacao(int cdGrupo, int cdServico, int cdOperacao) {
		this.cdGrupo = cdGrupo;
		this.cdServico = cdServico;
		this.cdOperacao = cdOperacao;
	}
	
	public int getCdGrupo() {
		return cdGrupo;
	}
	
	public int getCdServico() {
		return cdServico;
	}
	
	public int getCdOperacao() {
		return cdOperacao;
	}

}
