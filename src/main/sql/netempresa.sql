-- Base da aplicacao: transacoes e tabelas do DBCorp.
-- Carregar como administrador: mariadb < src/main/sql/netempresa.sql

CREATE DATABASE IF NOT EXISTS netempresa CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'netempresa'@'localhost' IDENTIFIED BY 'netempresa';
GRANT SELECT, INSERT, UPDATE, DELETE, EXECUTE ON netempresa.* TO 'netempresa'@'localhost';

USE netempresa;

-- Transacoes; StTransacao 'P' = pronta para execucao
CREATE TABLE IF NOT EXISTS TbTransacao (
    NuTransacao INT NOT NULL PRIMARY KEY,
    StTransacao CHAR(1) NOT NULL
);

-- Dados postados com cada transacao
CREATE TABLE IF NOT EXISTS TbDadosPost (
    NuTransacao INT NOT NULL PRIMARY KEY,
    DsDadosPost TEXT NOT NULL,
    FOREIGN KEY (NuTransacao) REFERENCES TbTransacao (NuTransacao)
);

-- DBCorp: mensagens padrao CICS
CREATE TABLE IF NOT EXISTS TbMensagemPadraoCICS (
    IdMSG INT NOT NULL PRIMARY KEY,
    DsMSG VARCHAR(255) NOT NULL
);

-- DBCorp: codigos de receita GPS
CREATE TABLE IF NOT EXISTS TbCodigoReceitaGPS (
    CdPagamento INT NOT NULL PRIMARY KEY,
    CdIdentificacao VARCHAR(20),
    DsPagamento VARCHAR(255),
    DtUltimaAtualizacao DATE
);

DROP PROCEDURE IF EXISTS spb_obtMensagemPadraoCICS;
CREATE PROCEDURE spb_obtMensagemPadraoCICS()
    SELECT IdMSG, DsMSG FROM TbMensagemPadraoCICS;

DROP PROCEDURE IF EXISTS spb_obtTbCodigoReceitaGPS;
CREATE PROCEDURE spb_obtTbCodigoReceitaGPS()
    SELECT CdPagamento, CdIdentificacao, DsPagamento, DtUltimaAtualizacao FROM TbCodigoReceitaGPS;
