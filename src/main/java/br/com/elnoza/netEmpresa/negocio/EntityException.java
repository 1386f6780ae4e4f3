package br.com.elnoza.netEmpresa.negocio;

import util.NegocioException;

/**
 * Erro de uma entidade de negócio ao obter seus dados.
 */
public class EntityException extends NegocioException {
	
	public EntityException(String mensagem) {
		super(mensagem);
	}
	
	public EntityException(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}

}
