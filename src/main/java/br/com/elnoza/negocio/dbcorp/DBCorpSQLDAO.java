/*
 * Runs two stored procedures over a connection taken from the factory registered as
 * DBCorpConnectionFactory, and turns each result set into a Hashtable. Both methods follow the
 * same steps: connect, call the procedure, read the rows, then close the statement and the
 * connection in finally. A SQLException raised while querying is wrapped in BancoDadosException,
 * while errors on close are only printed. A query with no rows returns null instead of an empty
 * table, and DBCorpEntityImpl treats null as a signal to keep its current list.
 */
package br.com.elnoza.negocio.dbcorp;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import util.BancoDadosException;
import util.dataAccess.jdbc.DbConnectionFactory;
import util.dataAccess.jdbc.DbConnectionFactoryHome;

public class DBCorpSQLDAO implements DBCorpDAO {
	/**
	 * The field is static, so each construction replaces it for every instance. A failed lookup is
	 * only logged, and the field stays null.
	 */
	private static DbConnectionFactory connFactory;
	public DBCorpSQLDAO(){
		connFactory = DbConnectionFactoryHome.getHome().lookupFactory("DBCorpConnectionFactory");
		if(connFactory == null){
			System.err.println("[DBCorpSQLDAO] Não foi possível obter Factory de conexão à base de dados. Nome de registro = DBCorpConnectionFactory");
		}
	}
	
    
    /**
     * Recuperar a chave e a descrição das mensagens padrão que ficam no DBCorp. 
     * 
     * @throws BancoDadosException
     * 
     * @return Hashtable com a chave e a descrição da mensagem recuperada no banco.
     */
    public Hashtable consultaMensagensPadraoCICS() throws BancoDadosException{
		Connection conn = null;
    	CallableStatement pstmt = null;
    	ResultSet rs = null;		
		Hashtable resultado = null;
		
		try {
			conn = connFactory.getConnection();    	
			pstmt = conn.prepareCall("{call spb_obtMensagemPadraoCICS}"); //$NON-NLS-1$
			rs = pstmt.executeQuery();			
			while(rs.next()) {
				// The table is created lazily, so a result set with zero rows makes the method
				// return null.
				if(resultado == null) {
					resultado = new Hashtable();
				}							
				
				// If IdMSG repeats, the later row overwrites the earlier one in the table.
				resultado.put(rs.getString("IdMSG"), rs.getString("DsMSG"));
			} 
			
		} catch (SQLException e) {
			throw new BancoDadosException("Erro ao recuperar relação de mensagens padrão CICS.", e);
		}
		finally {
			if (pstmt != null) {
				try {
					pstmt.close(); // fecha também o ResultSet
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				try {
					// Reached on success and on failure, so the connection is released even when
					// the query throws.
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		
		return resultado;
    	
    }
    
    /**
	  * Recupera os Códigos de Receita GPS
	  * @return Hashtable com o código de pagamento e o CodigoReceitaGPSTO correspondente
	  * @throws BancoDadosException 
	  */
	public Hashtable consultaCodigoReceitaGPS() throws BancoDadosException{
		Connection conn = null;
    	CallableStatement pstmt = null;
    	ResultSet rs = null;		
		Hashtable resultado = null;
		CodigoReceitaGPSTO codRecGPSTO = null;
		
		try {
			conn = connFactory.getConnection();    	
			pstmt = conn.prepareCall("{call spb_obtTbCodigoReceitaGPS}"); //$NON-NLS-1$
			rs = pstmt.executeQuery();			
			while(rs.next()) {
				if(resultado == null) {
					resultado = new Hashtable();
				}							
				
				codRecGPSTO = new CodigoReceitaGPSTO(rs.getInt("CdPagamento"),
						rs.getString("CdIdentificacao"),
						rs.getString("DsPagamento"),
						rs.getString("DtUltimaAtualizacao"));
				
				// CdPagamento is read a second time and boxed as an Integer key, the form
				// getReceitaGPS uses to look it up. A repeated code keeps the last row.
				resultado.put(new Integer(rs.getInt("CdPagamento")),codRecGPSTO);
			} 
			
		} catch (SQLException e) {
			throw new BancoDadosException("Erro ao recuperar relação de códigos de receita GPS.", e);
		}
		finally {
			if (pstmt != null) {
				try {
					pstmt.close(); // fecha também o ResultSet
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		
		return resultado;
	}

}
