/*
 * SUBSTITUTO (stand-in) da API corporativa de log, que nenhum repositório publica.
 */
package log.c.apis;

/**
 * O arquivo de log não pôde ser criado.
 */
public class CreateFileLogException extends Exception {

    public CreateFileLogException(String mensagem, Throwable causa) {
        super(mensagem, causa);
    }
}
