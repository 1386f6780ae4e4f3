/*
 * Root checked exception that adds an integer code and a location string to the usual message and
 * cause. Only the two coded constructors set them; every other constructor leaves the code 0 and
 * the location null.
 */
package util;

/**
 * Exceção base do sistema: guarda a mensagem, a causa, o código e o local do erro.
 */
public class BaseException extends Exception {

    /**
     * Código
     */
    private int codigo = 0;

    /**
     * Local
     */
    private String local;

    public BaseException() {
        super();
    }

    public BaseException(String mensagem) {
        super(mensagem);
    }

    public BaseException(Throwable causa) {
        super(causa);
    }

    public BaseException(String mensagem, Throwable causa) {
        super(mensagem, causa);
    }

    /**
     * Coded error without a cause, for callers that read getCodigo and getLocal.
     */
    public BaseException(String mensagem, int umCodigo, String umLocal) {
        super(mensagem);
        this.codigo = umCodigo;
        this.local = umLocal;
    }

    public BaseException(String mensagem, Throwable causa, int umCodigo, String umLocal) {
        super(mensagem, causa);
        this.codigo = umCodigo;
        this.local = umLocal;
    }

    /**
     * Returns 0 unless a coded constructor supplied another value.
     */
    public int getCodigo() {
        return codigo;
    }

    public String getLocal() {
        return local;
    }
}
