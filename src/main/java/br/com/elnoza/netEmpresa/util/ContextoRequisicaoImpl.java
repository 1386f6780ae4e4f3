package br.com.elnoza.netEmpresa.util;

import br.com.elnoza.util.IContextoRequisicao;

/**
 * O contexto da requisição que FormatadorLogImpl recebe como IContextoRequisicao.
 */
public class ContextoRequisicaoImpl extends ContextoRequisicao implements IContextoRequisicao {
}
