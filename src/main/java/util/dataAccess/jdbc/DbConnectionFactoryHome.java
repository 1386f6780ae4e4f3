package util.dataAccess.jdbc;

import util.config.Config;
import util.config.ConfigManager;

/**
 * Registro das fábricas de conexão: a configuração "util.dataAccess.jdbc" dá, para cada nome,
 * as chaves &lt;nome&gt;.url, &lt;nome&gt;.usuario e &lt;nome&gt;.senha.
 */
public final class DbConnectionFactoryHome {

    private static final DbConnectionFactoryHome HOME = new DbConnectionFactoryHome();

    private DbConnectionFactoryHome() {
    }

    public static DbConnectionFactoryHome getHome() {
        return HOME;
    }

    /**
     * @return a fábrica de conexão do nome, ou null se a configuração não o tiver.
     */
    public DbConnectionFactory lookupFactory(String nome) {
        Config conf = ConfigManager.getDevConfig("util.dataAccess.jdbc");
        String url = conf.getString(nome + ".url");
        if (url == null) {
            return null;
        }
        return new DbConnectionFactory(url, conf.getString(nome + ".usuario"), conf.getString(nome + ".senha"));
    }
}
