package br.com.elnoza.netEmpresa.negocio.transacao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import br.com.elnoza.netEmpresa.negocio.EntityException;

import util.dataAccess.jdbc.DbConnectionFactoryHome;

/**
 * Lê as transações e seus dados postados da base, pela fábrica de conexão
 * "TransacaoConnectionFactory".
 */
public class TransacaoEntity {
	
	private static final TransacaoEntity ENTITY = new TransacaoEntity();
	
	private TransacaoEntity() {
	}
	
	public static TransacaoEntity getTransacaoEntity() {
		return ENTITY;
	}
	
	/**
	 * @throws EntityException se a transação não existir ou a consulta falhar.
	 */
	public TransacaoTO obterTransacao(int nuTransacao) throws EntityException {
		String valor = consultar("SELECT StTransacao FROM TbTransacao WHERE NuTransacao = ?", nuTransacao);
		if (valor == null) {
			throw new EntityException("Transação " + nuTransacao + " não encontrada.");
		}
		return new TransacaoTO(nuTransacao, valor.charAt(0));
	}
	
	/**
	 * @throws EntityException se não houver dados postados ou a consulta falhar.
	 */
	public DadosPostTO obterDadosPost(int nuTransacao) throws EntityException {
		String valor = consultar("SELECT DsDadosPost FROM TbDadosPost WHERE NuTransacao = ?", nuTransacao);
		if (valor == null) {
			throw new EntityException("Dados postados da transação " + nuTransacao + " não encontrados.");
		}
		return new DadosPostTO(valor);
	}
	
	/**
	 * @return a primeira coluna da primeira linha, ou null se não houver linha.
	 */
	private String consultar(String sql, int nuTransacao) throws EntityException {
		try (Connection conn = DbConnectionFactoryHome.getHome().lookupFactory("TransacaoConnectionFactory").getConnection();
				PreparedStatement stmt = conn.prepareStatement(sql)) {
			stmt.setInt(1, nuTransacao);
			try (ResultSet rs = stmt.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		} catch (SQLException e) {
			throw new EntityException("Erro ao consultar a transação " + nuTransacao + ".", e);
		}
	}

}
