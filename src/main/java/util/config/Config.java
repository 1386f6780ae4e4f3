package util.config;

import java.util.Properties;

/**
 * Um conjunto de configurações, lido de config/&lt;nome&gt;.properties no classpath.
 */
public class Config {

    private Properties propriedades;

    Config(Properties propriedades) {
        this.propriedades = propriedades;
    }

    /**
     * @return o valor da chave, ou null se a chave não existir.
     */
    public String getString(String chave) {
        return propriedades.getProperty(chave);
    }
}
