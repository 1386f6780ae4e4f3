package br.com.elnoza.util;

import log.c.apis.ApiLog;

/**
 * Formata uma linha de log a partir do contexto da requisição e a grava no log da aplicação.
 */
public interface IFormatadorLog {
	
	ApiLog getLog();
	
	void gravarLog(IContextoRequisicao aCtx, String mensagem, int tipo, int nivel,
			String etapaServico, String etapaOperacao);
	
	void gravarLog(IContextoRequisicao aCtx, String mensagem, int tipo, int nivel,
			String erro, String etapaServico, String etapaOperacao);

}
