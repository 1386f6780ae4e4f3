/*
 * Checks both log formatters by reading the last line of the log file after each write. It also
 * checks that running one instance's finalize while another thread is inside a write does not
 * destroy the shared static log until that write ends. The fixed context built before each test
 * makes every expected line share the same start, so only the code and the text vary.
 */
package br.com.elnoza.netEmpresa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.withSettings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.mockito.MockMakers;
import org.mockito.stubbing.Answer;

import log.c.apis.ApiLog;

public class FormatadorLogTest {

	/**
	 * Fourteen timestamp digits, the control, agency 123 padded to five digits, account 4567 to
	 * fifteen and transaction 42 to ten. The quote opens the text field.
	 */
	private static final String INICIO = "\\d{14},CTRL01,00123,000000000004567,0000000042,'";

	private ContextoRequisicaoImpl ctx;

	@Before
	public void preparar() {
		ctx = new ContextoRequisicaoImpl();
		ctx.setControle("CTRL01");
		ctx.setAgencia(123);
		ctx.setConta(4567);
		ctx.setNuTransacao(42);
		ctx.setServicoOperacao(new ServicoOperacao(3, 12, 7));
		ctx.setEtapaServico("1");
		ctx.setEtapaOperacao("AB");
		ctx.setMensagem("Saldo consultado");
	}

	/** A última linha do arquivo de log, configurado em log-netEmpresa.properties. */
	private void assertUltimaLinha(String restante) throws Exception {
		List<String> linhas = Files.readAllLines(Paths.get("target/log/netEmpresa.log"));
		String linha = linhas.get(linhas.size() - 1);
		assertTrue(linha, linha.matches(INICIO + restante));
	}

	@Test
	public void formatadorLogGravaALinha() throws Exception {
		FormatadorLog log = FormatadorLog.getInstance();
		log.gravaLog(ctx);
		// With no explicit stages, the context's "1" and "AB" are used: group 03, service 12,
		// stage 01, AB, operation 07.
		assertUltimaLinha("03\\.12\\.01\\.AB\\.07,Saldo consultado'");
		assertEquals("03.12.01.AB.07", log.getCodigoErro());

		log.gravaLog(ctx, "Aviso", FormatadorLog.TIPO_AVISO, 1);
		assertUltimaLinha("03\\.12\\.01\\.AB\\.07,Aviso'");

		log.gravaLog(ctx, "Falha", FormatadorLog.TIPO_ERRO, 1, "E123", "2", "CD");
		// Error lines put [ERRO] and the error text before the message, and the stages passed
		// here, "2" and "CD", replace the context's.
		assertUltimaLinha("03\\.12\\.02\\.CD\\.07,\\[ERRO\\]E123 Falha'");
		assertEquals("03.12.02.CD.07", log.getCodigoErro());
	}

	@Test
	public void formatadorLogImplGravaALinha() throws Exception {
		FormatadorLogImpl log = new FormatadorLogImpl();
		log.gravarLog(ctx, "Aviso", FormatadorLog.TIPO_AVISO, 1, "1", "AB");
		assertUltimaLinha("03\\.12\\.01\\.AB\\.07,Aviso'");

		log.gravarLog(ctx, "Falha", FormatadorLog.TIPO_ERRO, 1, "E123", "10", "X");
		// Stage "10" already has two digits, while "X" is left-padded with a zero to 0X.
		assertUltimaLinha("03\\.12\\.10\\.0X\\.07,\\[ERRO\\]E123 Falha'");
	}

	/** Coletar outra instância enquanto uma linha é gravada não fecha o log compartilhado no meio da gravação. */
	private void assertLogNaoDestruidoDuranteGravacao(Object coletada, Runnable gravar) throws Exception {
		CountDownLatch gravando = new CountDownLatch(1), liberar = new CountDownLatch(1);
		Answer<Object> bloquear = i -> { gravando.countDown(); liberar.await(); return null; };
		// The static logInfraEstrutura field is replaced with a mock whose gravaLog blocks,
		// holding the writer inside a write until liberar opens.
		Field campo = coletada.getClass().getDeclaredField("logInfraEstrutura");
		campo.setAccessible(true);
		ApiLog[] apiLog = new ApiLog[1];
		// Uma instância de outro teste, coletada pelo GC, pode destruir o log antes da gravação: tenta de novo com outro.
		Thread escritor = new Thread(() -> {
			try {
				// The loop ends only once a write has reached the blocking mock and counted
				// gravando down.
				do {
					apiLog[0] = mock(ApiLog.class, withSettings().mockMaker(MockMakers.SUBCLASS));
					doAnswer(bloquear).when(apiLog[0]).gravaLog(anyString());
					doAnswer(bloquear).when(apiLog[0]).gravaLog(anyInt(), anyString());
					campo.set(null, apiLog[0]);
					gravar.run();
				} while (gravando.getCount() > 0);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		escritor.start();
		// Waits up to ten seconds for the writer to be stuck inside gravaLog.
		assertTrue(gravando.await(10, TimeUnit.SECONDS));
		Method finalize = coletada.getClass().getDeclaredMethod("finalize");
		Thread coletor = new Thread(() -> {
			try {
				finalize.invoke(coletada);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
		coletor.start();
		// Finalize gets half a second, during which it must not destroy the log still being
		// written.
		coletor.join(500);
		verify(apiLog[0], never()).destroy();
		liberar.countDown();
		escritor.join();
		coletor.join();
		// After the write is released, finalize does destroy the log, so it waited rather than
		// skipped.
		verify(apiLog[0]).destroy();
	}

	@Test
	public void logEmUsoSobreviveAColetaDeOutraInstancia() throws Exception {
		assertLogNaoDestruidoDuranteGravacao(FormatadorLog.getInstance(), () -> FormatadorLog.getInstance().gravaLog(ctx));
		// Same check for FormatadorLogImpl: one instance is finalized while a different new
		// instance writes.
		assertLogNaoDestruidoDuranteGravacao(new FormatadorLogImpl(),
				() -> new FormatadorLogImpl().gravarLog(ctx, "Aviso", FormatadorLog.TIPO_AVISO, 1, "1", "AB"));
	}
}
