/*
 * Keeps two in-memory lookup tables loaded through a DBCorpDAO and reloads them once a day on a
 * background thread. One table maps message ids to descriptions; the other maps payment codes to
 * CodigoReceitaGPSTO. The constructor fills both tables at once. inicializar registers this object
 * with DBCorpEntity and starts the thread that runs run. A reload swaps in a whole new table
 * rather than editing entries, and a failed reload keeps the previous table. finalizar sets the
 * stop flag and interrupts the sleeping thread.
 */
package br.com.elnoza.negocio.dbcorp;

import java.util.GregorianCalendar;
import java.util.Hashtable;

import util.BancoDadosException;
import util.config.Config;
import util.config.ConfigManager;
import util.dataAccess.DAOFactoryHome;

public class DBCorpEntityImpl extends DBCorpEntity implements Runnable {
	
	private Thread atualizaDbCorp;
	
	private Config devConfig;
	
	// Lista de pares (ID Mensagem,Descrição)
	private Hashtable mensagens;
	
	// Lista de pares (Código Pagamento, CodigoReceitaGPSTO)
	private Hashtable pagamentos;
	
	/**
	 * Four digits, HHMM. The constructor always overwrites this default with the configured value,
	 * which run splits by substring.
	 */
	private String horaAtualizacao = "0400";
	
	private boolean finalizar = false;
	
	private DBCorpDAO dao;
	
	public DBCorpEntityImpl(){
		mensagens = new Hashtable();
		pagamentos = new Hashtable();
		
		DBCorpDAOFactory factory = (DBCorpDAOFactory) DAOFactoryHome.getHome().lookupFactory("DBCorpDAOFactory");
		dao = factory.getDAO();
		devConfig = ConfigManager.getDevConfig("bradesco.negocio.dbcorp");
		// The configured value must have at least four numeric characters, or run fails in
		// substring or parseInt.
		horaAtualizacao = devConfig.getString("horaAtualizacao");
		atualizaListaMensagens();
		atualizaListaPagamentos();
	}
	
	
	public String getMensagemDetalhada(int codigoMensagem) throws CodigoInvalidoException{
		Hashtable copyMSG = null;
		// Keys are Strings because the DAO stores IdMSG with getString, so an Integer key would
		// never match.
		String codMSG = String.valueOf(codigoMensagem);
		if(mensagens!=null){
			synchronized (mensagens) {
				copyMSG = mensagens;
			}
			// An unknown code and a missing table both end in CodigoInvalidoException.
			if(copyMSG.containsKey(codMSG)){
				return (String)copyMSG.get(codMSG);
			}else
				throw new CodigoInvalidoException("Código de mensagem:"+codigoMensagem+" não encontrado.");
		}else{
			throw new CodigoInvalidoException("Código de mensagem:"+codigoMensagem+" não encontrado.");
		}
	}


	public CodigoReceitaGPSTO getReceitaGPS(int codigo) throws CodigoInvalidoException {
		Hashtable copyPagamentos = null;
		// Keys are Integers to match the keys that consultaCodigoReceitaGPS puts in the table.
		Integer codPagamento = new Integer(codigo);
		if(pagamentos!=null){
			synchronized (pagamentos) {
				copyPagamentos = pagamentos;
			}
			if(copyPagamentos.containsKey(codPagamento)){
				return (CodigoReceitaGPSTO)copyPagamentos.get(codPagamento);
			}else
				throw new CodigoInvalidoException("Código de pagamento:"+codigo+" não encontrado.");
		}else{
			throw new CodigoInvalidoException("Código de pagamento:"+codigo+" não encontrado.");
		}
	}


	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		while(true){
			GregorianCalendar proximaAtualizacao = new GregorianCalendar();
			// For example, "0400" sets hour 4 and minute 0. At 10:30 that moment has already
			// passed today, so the next step moves it to 04:00 tomorrow.
			proximaAtualizacao.set(GregorianCalendar.HOUR_OF_DAY,Integer.parseInt(this.horaAtualizacao.substring(0,2)));			
			proximaAtualizacao.set(GregorianCalendar.MINUTE,Integer.parseInt(this.horaAtualizacao.substring(2,4)));
			
			if(proximaAtualizacao.before(new GregorianCalendar())){
				proximaAtualizacao.add(GregorianCalendar.DATE,1);
			}
			
			// Crio outro calendar apenas para diferenciar os dois objetos.
			GregorianCalendar agora = new GregorianCalendar();
			// Only hour and minute were changed, so the target keeps the current seconds and
			// milliseconds.
			long sleepTime = proximaAtualizacao.getTime().getTime() - agora.getTime().getTime();
			// Checked before sleeping, so a stop request made during the calculation ends the loop
			// without waiting.
			if(finalizar)
				return;
			try{
				Thread.sleep(sleepTime);	
			}catch(InterruptedException e){
				// An interrupt without the stop flag falls through to an immediate reload of both
				// tables.
				if(finalizar)
					return;
			}
			
			atualizaListaMensagens();
			atualizaListaPagamentos();
		}
		
	}
	
	private void atualizaListaMensagens(){
		Hashtable temp = null;
		try {
			temp = dao.consultaMensagensPadraoCICS();	
		} catch (BancoDadosException e) {
			System.out.println("#####Erro ao consultar mensagens padrão CICS#####");
			System.out.println("#####INICIO STACK TRACE:#####");
			e.printStackTrace();
			System.out.println("#####FIM STACK TRACE:#####");
		}
		// temp stays null after an error, and also when the query returns no rows, so the old
		// table is kept in both cases.
		if(temp!=null){
			synchronized (mensagens) {
				mensagens = temp;
			}
		}
	}
	
	private void atualizaListaPagamentos(){
		Hashtable temp = null;
		try {
			temp = dao.consultaCodigoReceitaGPS();
		} catch (BancoDadosException e) {
			System.out.println("#####Erro ao consultar codigos receita GPS#####");
			System.out.println("#####INICIO STACK TRACE:#####");
			e.printStackTrace();
			System.out.println("#####FIM STACK TRACE:#####");
		}
		if(temp!=null){
			synchronized (pagamentos) {
				pagamentos = temp;
			}
		}
	}


	public void setFinalizar(boolean b) {
		this.finalizar = b;
	}


	public void finalizar() {
		this.setFinalizar(true);	
		// atualizaDbCorp is assigned only in inicializar, so call that first.
		this.atualizaDbCorp.interrupt();		
	}


	public void inicializar() {
	
		// The instance is registered before the thread starts, so lookups work while the first
		// sleep is still running.
		DBCorpEntity.setInstance(this);
		
		// Iniciar a thread de atualizacao periodica das listas.
		atualizaDbCorp = new Thread(this);		
		atualizaDbCorp.start();
	}	

}
