/*
 * Integration test of the in-memory DBCorp tables. It writes one message row and one GPS row to
 * the test database, then runs the servlet listener so that the shared DBCorpEntity instance loads
 * them, and checks lookups by code. Setup deletes the rows first, so leftovers from an interrupted
 * run do not remain. Teardown finalizes the entity before removing the rows.
 */
package br.com.elnoza.negocio.dbcorp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import br.com.elnoza.netEmpresa.util.InicializadorDBCorp;
import util.BaseTeste;

public class DBCorpEntityTest {

	private InicializadorDBCorp inicializador = new InicializadorDBCorp();

	@Before
	public void preparar() throws Exception {
		apagarLinhas();
		BaseTeste.executar("INSERT INTO TbMensagemPadraoCICS VALUES (?, ?)", 920001, "Saldo insuficiente");
		BaseTeste.executar("INSERT INTO TbCodigoReceitaGPS VALUES (?, ?, ?, ?)", 920002, "NIT", "Contribuinte individual", "2026-01-31");
		// Null is enough because the listener never reads the event. This runs after the inserts
		// so that the load sees the new rows.
		inicializador.contextInitialized(null);
	}

	@After
	public void limpar() throws Exception {
		// Stops what inicializar started before the rows disappear.
		inicializador.contextDestroyed(null);
		apagarLinhas();
	}

	private void apagarLinhas() throws Exception {
		BaseTeste.executar("DELETE FROM TbMensagemPadraoCICS WHERE IdMSG = ?", 920001);
		BaseTeste.executar("DELETE FROM TbCodigoReceitaGPS WHERE CdPagamento = ?", 920002);
	}

	@Test
	public void consultaMensagensECodigosGPS() throws Exception {
		DBCorpEntity entidade = DBCorpEntity.getInstance();
		assertEquals("Saldo insuficiente", entidade.getMensagemDetalhada(920001));
		CodigoReceitaGPSTO gps = entidade.getReceitaGPS(920002);
		assertEquals(920002, gps.getCdPagamento());
		assertEquals("NIT", gps.getCdIdentificacao());
		assertEquals("Contribuinte individual", gps.getDsPagamento());
		assertEquals("2026-01-31", gps.getDtUltimaAtualizacao());
	}

	@Test
	public void codigoDesconhecidoEInvalido() {
		DBCorpEntity entidade = DBCorpEntity.getInstance();
		// Code 920009 is never inserted, so both lookups must throw CodigoInvalidoException rather
		// than return null.
		assertThrows(CodigoInvalidoException.class, () -> entidade.getMensagemDetalhada(920009));
		assertThrows(CodigoInvalidoException.class, () -> entidade.getReceitaGPS(920009));
	}
}
