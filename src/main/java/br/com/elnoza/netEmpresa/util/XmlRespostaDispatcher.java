package br.com.elnoza.netEmpresa.util;

import java.io.PrintWriter;

/**
 * Writes the fixed XML reply to the caller. The status constants here are negative codes from
 * -9000001 to -9000004. The private constructor leaves only static use.
 */
public final class XmlRespostaDispatcher {

    /**
     * Chave do IPDispatchar não é a mesma que está no portal.
     */
    public static final int STATUS_IPDISPATCHER_INVALIDO = -9000001;

    /**
     * Esse número de transação não foi enviado ao servido web.
     */
    public static final int STATUS_NUTRANSACAO_NAOENCONTRADO = -9000002;

    /**
     * A transação requisitada não existe.
     */
    public static final int STATUS_TRANSACAO_NAO_ENCONTRADA = -9000003;

    /**
     * Estado não pode ser decodificado. (estado bichado).
     */
    public static final int STATUS_ESTADO_INVALIDO = -9000004;

    /**
     * Construtor vazio
     */
    private XmlRespostaDispatcher() {
    }

    /**
     * Sends the output to the user
     *
     * @param pw
     *            Stream to which the output should be sent
     * @param status
     *            status of completion
     * @param message
     *            message to send
     */
    public static void enviarXML(PrintWriter pw, final int status,
            final String message) {

        // The declaration says ISO-8859-1, but the PrintWriter passed in decides the bytes
        // actually written.
        pw.println("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
        pw.println("<!DOCTYPE TransacaoEfetuada SYSTEM \"TransacaoEfetuada.dtd\">");
        // status is an int, so it needs no escaping; only the message text is escaped.
        pw.println("<TransacaoEfetuada Status=\"" + status + "\">");
        pw.println("    <Mensagem>" + escaparXml(message) + "</Mensagem>");
        pw.println("</TransacaoEfetuada>");
    }

    /**
     * Escapa os caracteres especiais de XML; null é devolvido sem alteração.
     */
    private static String escaparXml(final String texto) {
        // With a null message, the string concatenation in enviarXML writes the text "null" inside
        // Mensagem.
        if (texto == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(texto.length());
        for (int i = 0; i < texto.length(); i++) {
            char c = texto.charAt(i);
            // Only &, < and > are replaced. Quotes are left as they are, because this text only
            // goes into element content.
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
