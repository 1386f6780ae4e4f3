/*
 * SUBSTITUTO (stand-in) da API corporativa de log, que nenhum repositório publica.
 */
package log.c.apis;

/**
 * As propriedades do log não puderam ser lidas.
 */
public class ConfigLogException extends Exception {

    public ConfigLogException(String mensagem, Throwable causa) {
        super(mensagem, causa);
    }
}
