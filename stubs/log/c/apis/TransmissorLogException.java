/*
 * SUBSTITUTO (stand-in) da API corporativa de log, que nenhum repositório publica.
 */
package log.c.apis;

/**
 * Existe porque os chamadores a tratam; este substituto não a lança.
 */
public class TransmissorLogException extends Exception {

    public TransmissorLogException(String mensagem, Throwable causa) {
        super(mensagem, causa);
    }
}
