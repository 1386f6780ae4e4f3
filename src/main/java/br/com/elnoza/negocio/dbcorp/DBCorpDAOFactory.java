package br.com.elnoza.negocio.dbcorp;

/**
 * Fábrica do DAO do DBCorp, registrada como "DBCorpDAOFactory" na configuração util.dataAccess.
 */
public class DBCorpDAOFactory {
	
	public DBCorpDAO getDAO() {
		return new DBCorpSQLDAO();
	}

}
