package br.com.elnoza.negocio.dbcorp;

import util.NegocioException;

/**
 * Código de mensagem ou de pagamento que não está nas tabelas do DBCorp.
 */
public class CodigoInvalidoException extends NegocioException {
	
	public CodigoInvalidoException(String mensagem) {
		super(mensagem);
	}

}
