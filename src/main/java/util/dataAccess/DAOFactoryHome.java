package util.dataAccess;

import java.util.Hashtable;

import util.config.ConfigManager;

/**
 * Registro das fábricas de DAO: a configuração "util.dataAccess" dá, para cada nome, a classe
 * da fábrica, que é criada uma única vez.
 */
public final class DAOFactoryHome {

    private static final DAOFactoryHome HOME = new DAOFactoryHome();

    private Hashtable fabricas = new Hashtable();

    private DAOFactoryHome() {
    }

    public static DAOFactoryHome getHome() {
        return HOME;
    }

    /**
     * @return a fábrica registrada com o nome, ou null se a configuração não a tiver.
     */
    public synchronized Object lookupFactory(String nome) {
        Object fabrica = fabricas.get(nome);
        if (fabrica == null) {
            String classe = ConfigManager.getDevConfig("util.dataAccess").getString(nome);
            if (classe == null) {
                return null;
            }
            try {
                fabrica = Class.forName(classe).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Não foi possível criar a fábrica " + classe, e);
            }
            fabricas.put(nome, fabrica);
        }
        return fabrica;
    }
}
