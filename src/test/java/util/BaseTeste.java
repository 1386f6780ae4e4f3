/*
 * Test helper that runs one SQL update through the application's TransacaoConnectionFactory and
 * closes the connection afterwards. A missing factory configuration gives a NullPointerException.
 */
package util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import util.dataAccess.jdbc.DbConnectionFactoryHome;

/**
 * Executa SQL na base de teste pela mesma fábrica de conexão da aplicação.
 */
public final class BaseTeste {

    private BaseTeste() {
    }

    public static void executar(String sql, Object... valores) throws SQLException {
        try (Connection conn = DbConnectionFactoryHome.getHome().lookupFactory("TransacaoConnectionFactory").getConnection();
                PreparedStatement stmt = conn.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                // JDBC parameters start at 1, so value i binds to position i + 1. setObject leaves
                // the type mapping to the driver.
                stmt.setObject(i + 1, valores[i]);
            }
            stmt.executeUpdate();
        }
    }
}
