package br.com.elnoza.negocio.dbcorp;

import java.util.Hashtable;

import util.BancoDadosException;

/**
 * Consultas às tabelas do DBCorp.
 */
public interface DBCorpDAO {
	
	/**
	 * @return Hashtable (IdMSG, DsMSG), ou null se não houver mensagens.
	 */
	Hashtable consultaMensagensPadraoCICS() throws BancoDadosException;
	
	/**
	 * @return Hashtable (Integer CdPagamento, CodigoReceitaGPSTO), ou null se não houver códigos.
	 */
	Hashtable consultaCodigoReceitaGPS() throws BancoDadosException;

}
