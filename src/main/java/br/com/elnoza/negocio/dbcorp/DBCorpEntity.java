package br.com.elnoza.negocio.dbcorp;

/**
 * Consulta às tabelas do DBCorp mantidas em memória. A instância registrada por inicializar()
 * é a que os serviços obtêm com getInstance().
 */
public abstract class DBCorpEntity {
	
	private static DBCorpEntity instance;
	
	public static void setInstance(DBCorpEntity entity) {
		instance = entity;
	}
	
	public static DBCorpEntity getInstance() {
		return instance;
	}
	
	public abstract String getMensagemDetalhada(int codigoMensagem) throws CodigoInvalidoException;
	
	public abstract CodigoReceitaGPSTO getReceitaGPS(int codigo) throws CodigoInvalidoException;
	
	public abstract void inicializar();
	
	public abstract void finalizar();

}
