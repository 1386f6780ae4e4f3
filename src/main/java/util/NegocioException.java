package util;

/**
 * Exceção lançada nos componentes de negócio do sistema
 */
public class NegocioException extends BaseException {

    /**
     * Report this nested exception.
     *
     * @serial Throwable
     */
    private Throwable cause;

    /**
     * Código
     */
    private int codigo = 0;

    /**
     * Local
     */
    private String local;

    /**
     * Construtor.
     */
    public NegocioException() {
        // codigo keeps its default of 0 in every constructor that takes no code.
        super();
        this.cause = null;
        this.local = null;
    }

    /**
     * Construtor com mensagem
     *
     * @param mensagem
     *            a mensagem
     */
    public NegocioException(String mensagem) {
        super(mensagem);
        this.cause = null;
        this.local = null;
    }

    /**
     * Construtor com causa
     *
     * @param causa
     *            a causa
     */
    public NegocioException(Throwable causa) {
        // The cause goes to super and is also kept in this class's private field.
        super(causa);
        this.cause = causa;
        this.local = null;
    }

    /**
     * Construtor
     *
     * @param mensagem
     *            mensagem
     * @param causa
     *            causa
     */
    public NegocioException(String mensagem, Throwable causa) {
        // The message and the cause go to super; the cause is also kept in the private field.
        super(mensagem, causa);
        this.cause = causa;
        this.local = null;
    }

    /**
     * Construtor
     *
     * @param mensagem
     *            a mensagem
     * @param umCodigo
     *            o código
     * @param umLocal
     *            local da exceção
     */
    public NegocioException(String mensagem, int umCodigo, String umLocal) {
        // codigo and local go to super and are also stored here; cause stays null.
        super(mensagem, umCodigo, umLocal);
        this.codigo = umCodigo;
        this.local = umLocal;
    }

    /**
     * Construtor
     *
     * @param mensagem
     *            a mensagem
     * @param causa
     *            a causa
     * @param umCodigo
     *            o código
     * @param umLocal
     *            local da exceção
     */
    public NegocioException(String mensagem, Throwable causa, int umCodigo, String umLocal) {
        // All four values are set here and also passed to BaseException.
        super(mensagem, causa, umCodigo, umLocal);
        this.cause = causa;
        this.codigo = umCodigo;
        this.local = umLocal;
    }
}
