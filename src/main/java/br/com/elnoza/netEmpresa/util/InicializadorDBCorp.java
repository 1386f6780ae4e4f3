package br.com.elnoza.netEmpresa.util;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import br.com.elnoza.negocio.dbcorp.DBCorpEntity;
import br.com.elnoza.negocio.dbcorp.DBCorpEntityImpl;

/**
 * Carrega as tabelas do DBCorp e inicia sua atualização diária quando a aplicação sobe, e a
 * encerra quando ela para.
 */
public class InicializadorDBCorp implements ServletContextListener {
	
	public void contextInitialized(ServletContextEvent evento) {
		new DBCorpEntityImpl().inicializar();
	}
	
	public void contextDestroyed(ServletContextEvent evento) {
		DBCorpEntity.getInstance().finalizar();
	}

}
