package util;

/**
 * Exceções na utiliação dos componentes de Banco de dados.
 */
public class BancoDadosException extends BaseException {

    /**
     * Construtor.
     */
    public BancoDadosException() {
    }

    /**
     * Construtor com a mensagem.
     *
     * @param mensagem a mensagem
     */
    public BancoDadosException(String mensagem) {
        // Every constructor passes all its arguments to BaseException. This class keeps no fields
        // of its own.
        super(mensagem);
    }

    /**
     * Contrutor
     *
     * @param mensagem a mensagem
     * @param umCodigo o código
     * @param umLocal o local
     */
    public BancoDadosException(String mensagem, int umCodigo, String umLocal){
        // Code and local go to the superclass constructor, not to fields in this class.
        super(mensagem, umCodigo, umLocal);
    }

    /**
     * Construtor com causa e mensagem.
     *
     * @param mensagem a mensagem
     * @param causa a causa
     */
    public BancoDadosException(String mensagem, Throwable causa){
        // The cause is handed to super; this class keeps no private field for it.
        super(mensagem, causa);
    }

    /**
     * Construtor com causa, mensagem, código e local.
     *
     * @param mensagem a mensagem
     * @param causa a causa
     * @param umCodigo o código
     * @param umLocal o local
     */
    public BancoDadosException(String mensagem, Throwable causa, int umCodigo,
            String umLocal){
        super(mensagem, causa, umCodigo, umLocal);
    }

    /**
     * Construtor apenas com a causa.
     *
     * @param causa a causa
     */
    public BancoDadosException(Throwable causa) {
        super(causa);
    }

}
