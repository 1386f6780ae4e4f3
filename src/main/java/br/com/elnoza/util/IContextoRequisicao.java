package br.com.elnoza.util;

/**
 * O contexto de uma requisição, como os formatadores de log o recebem.
 */
public interface IContextoRequisicao {
}
