package util.dataAccess.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Abre conexões JDBC com a URL, o usuário e a senha dados pela configuração.
 */
public class DbConnectionFactory {

    private String url;

    private String usuario;

    private String senha;

    DbConnectionFactory(String url, String usuario, String senha) {
        this.url = url;
        this.usuario = usuario;
        this.senha = senha;
    }

    /**
     * @return uma nova conexão, que quem a pediu deve fechar.
     */
    public Connection getConnection() throws SQLException {
        return DriverManager.getConnection(url, usuario, senha);
    }
}
