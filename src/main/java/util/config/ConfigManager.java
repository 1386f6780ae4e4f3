package util.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Lê as configurações da aplicação, que ficam em src/main/resources/config.
 */
public final class ConfigManager {

    private ConfigManager() {
    }

    /**
     * @param nome nome do conjunto de configurações, por exemplo "bradesco.negocio.dbcorp".
     * @return as configurações de config/&lt;nome&gt;.properties.
     */
    public static Config getDevConfig(String nome) {
        Properties propriedades = new Properties();
        try (InputStream in = ConfigManager.class.getResourceAsStream("/config/" + nome + ".properties")) {
            if (in == null) {
                throw new IllegalStateException("Configuração não encontrada: " + nome);
            }
            propriedades.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("Erro ao ler a configuração " + nome, e);
        }
        return new Config(propriedades);
    }
}
