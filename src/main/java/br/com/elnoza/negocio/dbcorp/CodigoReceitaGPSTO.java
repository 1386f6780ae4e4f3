/*
 * Holds one row of the GPS revenue code table as four values fixed in the constructor, with no
 * setters. DBCorpDAO.consultaCodigoReceitaGPS returns these keyed by payment code, and
 * DBCorpEntity.getReceitaGPS hands one out per code.
 */
package br.com.elnoza.negocio.dbcorp;

/**
 * Um código de receita GPS da tabela do DBCorp.
 */
public class CodigoReceitaGPSTO {
	
	private int cdPagamento;
	
	private String cdIdentificacao;
	
	private String dsPagamento;
	
	/**
	 * Kept as the text it was given; nothing here parses or checks it as a date.
	 */
	private String dtUltimaAtualizacao;
	
	public CodigoReceitaGPSTO(int cdPagamento, String cdIdentificacao, String dsPagamento, String dtUltimaAtualizacao) {
		this.cdPagamento = cdPagamento;
		this.cdIdentificacao = cdIdentificacao;
		this.dsPagamento = dsPagamento;
		this.dtUltimaAtualizacao = dtUltimaAtualizacao;
	}
	
	public int getCdPagamento() {
		return cdPagamento;
	}
	
	public String getCdIdentificacao() {
		return cdIdentificacao;
	}
	
	public String getDsPagamento() {
		return dsPagamento;
	}
	
	public String getDtUltimaAtualizacao() {
		return dtUltimaAtualizacao;
	}

}
