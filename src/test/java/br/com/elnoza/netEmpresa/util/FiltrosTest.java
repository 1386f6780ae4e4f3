package br.com.elnoza.netEmpresa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import br.com.elnoza.netEmpresa.negocio.transacao.DadosPostTO;
import br.com.elnoza.netEmpresa.negocio.transacao.TransacaoTO;
import util.BaseTeste;

public class FiltrosTest {

	private ServletRequest req;
	private ServletResponse resp;
	private FilterChain chain;
	private StringWriter saida;

	@Before
	public void preparar() throws Exception {
		// Removes rows left in the range by an earlier run, so the inserts start from none.
		limpar();
		// 910001 and 910003 are in state 'P' and 910002 is in 'E'. Only 910001 gets post data
		// below, which separates the "other state" and "no post data" cases.
		BaseTeste.executar("INSERT INTO TbTransacao VALUES (?, 'P'), (?, 'E'), (?, 'P')", 910001, 910002, 910003);
		BaseTeste.executar("INSERT INTO TbDadosPost VALUES (?, ?)", 910001, "conta=4567&valor=10.00");
		req = mock(ServletRequest.class);
		when(req.getRemoteAddr()).thenReturn("127.0.0.1");
		resp = mock(ServletResponse.class);
		saida = new StringWriter();
		// The filter's response output lands in the StringWriter, so assertRecusado can search the
		// XML written.
		when(resp.getWriter()).thenReturn(new PrintWriter(saida));
		chain = mock(FilterChain.class);
	}

	@After
	public void limpar() throws Exception {
		BaseTeste.executar("DELETE FROM TbDadosPost WHERE NuTransacao BETWEEN ? AND ?", 910001, 910003);
		BaseTeste.executar("DELETE FROM TbTransacao WHERE NuTransacao BETWEEN ? AND ?", 910001, 910003);
	}

	private void filtrar(Filter filtro) throws Exception {
		// init runs before every doFilter with a mocked config, so each filter is set up as a
		// container would set it up.
		filtro.init(mock(FilterConfig.class));
		filtro.doFilter(req, resp, chain);
	}

	private void assertRecusado(int status) throws Exception {
		// The whole output is the failure message, so a mismatch shows what the filter actually
		// wrote.
		assertTrue(saida.toString(), saida.toString().contains("Status=\"" + status + "\""));
		verify(chain, never()).doFilter(any(), any());
	}

	@Test
	public void servicoPassaEnderecoPermitidoERecusaOutro() throws Exception {
		filtrar(new FiltroExecucaoServico());
		verify(chain).doFilter(req, resp);
		assertEquals("", saida.toString());

		// A fresh chain mock is needed, because the first pass already recorded doFilter and
		// assertRecusado requires that it was never called.
		chain = mock(FilterChain.class);
		when(req.getRemoteAddr()).thenReturn("127.0.0.2");
		filtrar(new FiltroExecucaoServico());
		assertRecusado(-9000001);
	}

	@Test
	public void transacaoEmEstadoPPassaComAtributos() throws Exception {
		when(req.getParameter("nutransacao")).thenReturn("910001");
		filtrar(new FiltroExecucaoComTransacao());
		// Both objects must be set as request attributes under these names before the request goes
		// on.
		verify(req).setAttribute(eq("TransacaoTO"), argThat(to -> ((TransacaoTO) to).getStTransacao() == 'P'));
		verify(req).setAttribute(eq("DadosPostTO"), argThat(to -> ((DadosPostTO) to).getDadosPost().equals("conta=4567&valor=10.00")));
		verify(chain).doFilter(req, resp);
	}

	@Test
	public void transacaoDeOutroEndereco() throws Exception {
		when(req.getRemoteAddr()).thenReturn("127.0.0.2");
		when(req.getParameter("nutransacao")).thenReturn("910001");
		filtrar(new FiltroExecucaoComTransacao());
		assertRecusado(-9000001);
	}

	@Test
	public void transacaoSemNumero() throws Exception {
		// No nutransacao parameter is stubbed, so the mock returns null for it.
		filtrar(new FiltroExecucaoComTransacao());
		assertRecusado(-9000002);
	}

	@Test
	public void transacaoInexistente() throws Exception {
		when(req.getParameter("nutransacao")).thenReturn("910009");
		filtrar(new FiltroExecucaoComTransacao());
		assertRecusado(-9000003);
	}

	@Test
	public void transacaoEmOutroEstado() throws Exception {
		when(req.getParameter("nutransacao")).thenReturn("910002");
		filtrar(new FiltroExecucaoComTransacao());
		assertRecusado(-9000004);
	}

	@Test
	public void transacaoEmEstadoPSemDadosPost() throws Exception {
		when(req.getParameter("nutransacao")).thenReturn("910003");
		filtrar(new FiltroExecucaoComTransacao());
		// 910003 is in state 'P' but has no post data, and the expected status is the same as for
		// 910002 in state 'E'.
		assertRecusado(-9000004);
	}

	@Test
	public void xmlEscapaMensagem() {
		StringWriter xml = new StringWriter();
		// Calls the XML writer directly. &, < and > in the message must come out escaped inside
		// Mensagem.
		XmlRespostaDispatcher.enviarXML(new PrintWriter(xml), -9000003, "a & <b>");
		assertTrue(xml.toString(), xml.toString().contains("<Mensagem>a &amp; &lt;b&gt;</Mensagem>"));
	}
}
