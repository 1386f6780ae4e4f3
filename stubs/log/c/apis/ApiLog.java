/*
 * SUBSTITUTO (stand-in) da API corporativa de log, que nenhum repositório publica.
 */
package log.c.apis;

import java.io.IOException;
import java.io.Writer;

/**
 * Um log aberto: acrescenta cada linha ao arquivo de log.
 */
public class ApiLog {

    private Writer saida;

    ApiLog(Writer saida) {
        this.saida = saida;
    }

    public synchronized void gravaLog(String linha) throws IOException {
        saida.write(linha);
        saida.flush();
    }

    public void gravaLog(int nivel, String linha) throws IOException {
        gravaLog(linha);
    }

    public synchronized void destroy() throws IOException {
        saida.close();
    }
}
