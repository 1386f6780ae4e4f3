/*
 * SUBSTITUTO (stand-in) da API corporativa de log, que nenhum repositório publica.
 */
package log.c.apis;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Inicia o log de uma aplicação: o arquivo de propriedades, lido do classpath, diz na chave
 * ArquivoLog onde fica o arquivo de log.
 */
public final class LogFactory {

    private LogFactory() {
    }

    public static ApiLog iniciaLog(String nomeAplicacao, int modo, String arquivoProperties, String categoria, int opcoes)
            throws ConfigLogException, CreateFileLogException, TransmissorLogException, CreateControlFileException {
        Properties propriedades = new Properties();
        try (InputStream in = LogFactory.class.getClassLoader().getResourceAsStream(arquivoProperties)) {
            if (in != null) {
                propriedades.load(in);
            }
        } catch (IOException e) {
            throw new ConfigLogException("Não foi possível ler " + arquivoProperties, e);
        }
        if (propriedades.getProperty("ArquivoLog") == null) {
            throw new ConfigLogException("ArquivoLog não configurado em " + arquivoProperties, null);
        }
        File arquivo = new File(propriedades.getProperty("ArquivoLog")).getAbsoluteFile();
        try {
            arquivo.getParentFile().mkdirs();
            return new ApiLog(new FileWriter(arquivo, true));
        } catch (IOException e) {
            throw new CreateFileLogException("Não foi possível criar " + arquivo, e);
        }
    }
}
