/*
 * Stand-in, on this machine, for the three outside services the form talks to:
 *  - the submission service at CBData.server (plain HTTP, port 8088): POST /submeter keeps the
 *    application it receives (fields aviso, nif, substitui, xml) under stubs/run/recebidas, refuses
 *    XML that is not well-formed, and answers the provisional reference T + 9 digits (its clock's
 *    epoch seconds less 10^9) + "-" + an 8-digit running number;
 *  - the validation service https://servico.example/validacoes/...: validaSubmissaoCandidatura/{nif}/{aviso}/{date}
 *    ("0" when it holds an application for that NIF and aviso, "ano:YYYY" when the date's year is not
 *    its clock's year, else "1") and formDownloadIncrement/{aviso}/{version} (counts, answers "OK");
 *  - the update service (the host hard-coded in FormUpdater.hasUpdate): formValidaVersao/{aviso} answers
 *    the newer build given on the command line (version 7.16, dated by the jar's file), whose link serves
 *    form.zip holding that jar under the name FormUpdater.getMainJarFilename() looks for; without a jar it
 *    answers the form's own version, 7.15 de 2014-05-27, i.e. no update.
 * The host names come from stubs/hosts (the program's -Djdk.net.hosts.file). At start it makes, once, a
 * self-signed certificate for all of them (keytool) in stubs/run/servicos.p12 and the truststore
 * stubs/run/confianca.jks (password "servicos") for the program's -Djavax.net.ssl.trustStore, and
 * serves HTTPS on 443 and HTTP on 8088, both on 127.0.0.1. (com.sun.net.httpserver refuses request paths that
 * start with "//", which fmeMain's -showmsg call sends, so the little HTTP/1.1 server is written here.)
 *
 * Start from the project folder:  java stubs/Servicos.java [newer.jar]
 */

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Year;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

public class Servicos {

	static final Charset LATIN1 = StandardCharsets.ISO_8859_1;
	static final String VERSAO = "7.15 de 2014-05-27"; // a versão do formulário
	static final char[] SENHA = "servicos".toCharArray();

	static Path run, recebidas, descargas;
	static Path jar; // versão mais recente, se dada
	static String nomeJar; // nome do jar dentro de form.zip
	static int numero; // último número sequencial atribuído

	public static void main(String[] args) throws Exception {
		Path dir = Files.exists(Paths.get("stubs", "hosts")) ? Paths.get("stubs") : Paths.get(".");
		Path hosts = dir.resolve("hosts");
		if (!Files.exists(hosts))
			sai("Inicie a partir da pasta do projecto: java stubs/Servicos.java [novo.jar]");
		run = dir.resolve("run");
		recebidas = run.resolve("recebidas");
		descargas = run.resolve("descargas.properties");
		Files.createDirectories(recebidas);

		if (args.length > 0) {
			jar = Paths.get(args[0]).toAbsolutePath();
			if (!Files.isRegularFile(jar))
				sai("Não existe o ficheiro " + jar);
			// o nome que FormUpdater.getMainJarFilename() procura em ./data
			Path fu = dir.toAbsolutePath().normalize().getParent().resolve("src/main/java/fme/FormUpdater.java");
			Matcher m = Pattern.compile("startsWith\\(\"([^\"]+)\"\\)\\s*&&\\s*files\\[i\\]\\.endsWith\\(\"\\.jar\"\\)")
					.matcher(Files.readString(fu, StandardCharsets.UTF_8));
			if (!m.find())
				sai("Não encontrei em " + fu + " o nome do jar que a actualização procura.");
			String n = jar.getFileName().toString();
			nomeJar = n.startsWith(m.group(1)) ? n : m.group(1) + "-" + n;
		}

		try (Stream<Path> s = Files.list(recebidas)) {
			s.map(p -> p.getFileName().toString()).filter(n -> n.matches("T\\d{9}-\\d{8}\\.xml"))
					.forEach(n -> numero = Math.max(numero, Integer.parseInt(n.substring(11, 19))));
		}

		// -- Certificado para todos os nomes do ficheiro hosts ------------------
		List<String> nomes = new ArrayList<>();
		for (String l : Files.readAllLines(hosts)) {
			String[] t = l.replaceFirst("#.*", "").trim().split("\\s+");
			for (int i = 1; i < t.length; i++)
				if (!nomes.contains(t[i])) nomes.add(t[i]);
		}
		Path ks = run.resolve("servicos.p12"), cer = run.resolve("servicos.cer"), ts = run.resolve("confianca.jks");
		if (!Files.exists(ks) || !Files.exists(ts)) {
			Files.deleteIfExists(ks);
			Files.deleteIfExists(ts);
			String san = "SAN=ip:127.0.0.1";
			for (String n : nomes) san += ",dns:" + n;
			keytool("-genkeypair", "-keystore", ks.toString(), "-storetype", "PKCS12", "-storepass", new String(SENHA),
					"-alias", "servicos", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=" + nomes.get(nomes.size() - 1), "-ext", san);
			keytool("-exportcert", "-rfc", "-keystore", ks.toString(), "-storepass", new String(SENHA),
					"-alias", "servicos", "-file", cer.toString());
			keytool("-importcert", "-noprompt", "-keystore", ts.toString(), "-storetype", "JKS",
					"-storepass", new String(SENHA), "-alias", "servicos", "-file", cer.toString());
		}
		KeyStore k = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(ks)) {
			k.load(in, SENHA);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(k, SENHA);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		// -- Servidores -----------------------------------------------------------
		InetAddress lo = InetAddress.getLoopbackAddress();
		ServerSocket https = ssl.getServerSocketFactory().createServerSocket();
		https.bind(new InetSocketAddress(lo, 443));
		ServerSocket http = new ServerSocket();
		http.bind(new InetSocketAddress(lo, 8088));
		serve(https);
		serve(http);

		System.out.println("HTTPS em " + lo.getHostAddress() + ":443 para " + nomes + "; HTTP (envio) em " + lo.getHostAddress() + ":8088");
		System.out.println("Truststore do programa: " + ts.toAbsolutePath() + "  (certificado: " + cer.toAbsolutePath() + ")");
		System.out.println("Candidaturas recebidas em " + recebidas.toAbsolutePath());
		System.out.println(jar == null ? "Sem versão nova: formValidaVersao responde " + VERSAO
				: "Versão nova: " + versaoNova() + ", form.zip com " + nomeJar + " (" + jar + ")");
	}

	static void sai(String msg) {
		System.err.println(msg);
		System.exit(1);
	}

	static void keytool(String... a) throws Exception {
		List<String> cmd = new ArrayList<>();
		cmd.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
		cmd.addAll(List.of(a));
		if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0)
			sai("keytool falhou: " + cmd);
	}

	static String versaoNova() throws IOException {
		return "7.16 de " + dataJar();
	}

	static LocalDate dataJar() throws IOException {
		return LocalDate.ofInstant(Files.getLastModifiedTime(jar).toInstant(), ZoneId.systemDefault());
	}

	// --------------------------------------------------------------------
	// HTTP/1.1 mínimo: um pedido por ligação
	// --------------------------------------------------------------------
	static void serve(ServerSocket ss) {
		new Thread(() -> {
			while (true) {
				try {
					Socket s = ss.accept();
					new Thread(() -> pedido(s)).start();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	static void pedido(Socket sock) {
		try (Socket s = sock) {
			s.setSoTimeout(30000);
			InputStream in = new BufferedInputStream(s.getInputStream());
			String[] pedido = linha(in).split(" ");
			if (pedido.length < 2) return;
			Map<String, String> cab = new HashMap<>();
			for (String l = linha(in); !l.isEmpty(); l = linha(in))
				if (l.indexOf(':') > 0)
					cab.put(l.substring(0, l.indexOf(':')).trim().toLowerCase(), l.substring(l.indexOf(':') + 1).trim());
			OutputStream out = s.getOutputStream();
			if ("100-continue".equalsIgnoreCase(cab.get("expect")))
				out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(LATIN1));
			byte[] corpo = in.readNBytes(Integer.parseInt(cab.getOrDefault("content-length", "0")));
			atende(pedido[0], cab.getOrDefault("host", ""), pedido[1], cab, corpo, out);
			s.setSoTimeout(2000); // o fecho TLS espera pelo cliente, que pode manter a ligação aberta
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static String linha(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n')
			b.write(c);
		return new String(b.toByteArray(), LATIN1).replaceFirst("\r$", "");
	}

	// --------------------------------------------------------------------
	// Pedidos
	// --------------------------------------------------------------------
	static synchronized void atende(String metodo, String host, String uri, Map<String, String> cab, byte[] corpo,
			OutputStream out) throws IOException {
		String path = URLDecoder.decode(uri.replaceFirst("\\?.*", "").replace("+", "%2B"), StandardCharsets.UTF_8)
				.replaceFirst("^/+", "");
		String[] p = path.split("/", -1);
		String r;
		int code = 200;
		try {
			if (path.equals("submeter") && metodo.equals("POST")) {
				r = submeter(cab.get("content-type"), corpo);
				if (r.startsWith("ERRO:")) code = 400;
			} else if (p.length == 5 && p[0].equals("validacoes") && p[1].equals("validaSubmissaoCandidatura")) {
				if (tem(p[2], p[3]))
					r = "0";
				else if (!p[4].startsWith(Year.now().toString()))
					r = "ano:" + Year.now();
				else
					r = "1";
			} else if (p.length == 4 && p[0].equals("validacoes") && p[1].equals("formDownloadIncrement")) {
				Properties c = new Properties();
				if (Files.exists(descargas))
					try (InputStream in = Files.newInputStream(descargas)) { c.load(in); }
				String chave = p[2] + "/" + p[3];
				int n = Integer.parseInt(c.getProperty(chave, "0")) + 1;
				c.setProperty(chave, "" + n);
				try (OutputStream o = Files.newOutputStream(descargas)) { c.store(o, "descargas por aviso/versao"); }
				System.out.println("  descargas de " + chave + ": " + n);
				r = "OK";
			} else if (p.length == 3 && p[0].equals("validacoes") && p[1].equals("formValidaVersao")) {
				r = "<aviso>" + p[2] + "</aviso>"
						+ "<versao>" + (jar == null ? VERSAO : versaoNova()) + "</versao>"
						+ "<dataversao>" + (jar == null ? "2014-05-27" : dataJar()) + "</dataversao>"
						+ "<link>" + (jar == null ? "" : "https://" + host + "/formulario/form.zip") + "</link>";
			} else if (path.equals("formulario/form.zip") && jar != null) {
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				try (ZipOutputStream z = new ZipOutputStream(b)) {
					z.putNextEntry(new ZipEntry(nomeJar));
					Files.copy(jar, z);
					z.closeEntry();
				}
				responde(metodo, host, uri, out, 200, b.toByteArray(), "application/zip", nomeJar);
				return;
			} else {
				code = 404;
				r = "ERRO:pedido desconhecido";
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			r = "ERRO:" + e;
		}
		responde(metodo, host, uri, out, code, r.getBytes(LATIN1), "text/plain; charset=ISO-8859-1", r);
	}

	static void responde(String metodo, String host, String uri, OutputStream out, int code, byte[] b, String tipo,
			String resumo) throws IOException {
		System.out.println(LocalDateTime.now().withNano(0) + " " + metodo + " " + host + uri + " -> " + code + " "
				+ (resumo.length() > 200 ? resumo.substring(0, 200) + "..." : resumo));
		out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " ERRO") + "\r\nContent-Type: " + tipo + "\r\nContent-Length: "
				+ b.length + "\r\nConnection: close\r\n\r\n").getBytes(LATIN1));
		out.write(b);
		out.flush();
	}

	/** Já recebeu uma candidatura deste NIF para este aviso? */
	static boolean tem(String nif, String aviso) throws IOException {
		try (Stream<Path> s = Files.list(recebidas)) {
			for (Path f : (Iterable<Path>) s.filter(f -> f.toString().endsWith(".properties"))::iterator) {
				Properties m = new Properties();
				try (InputStream in = Files.newInputStream(f)) { m.load(in); }
				if (nif.equals(m.getProperty("nif")) && aviso.equals(m.getProperty("aviso")))
					return true;
			}
		}
		return false;
	}

	static String submeter(String tipo, byte[] corpo) throws Exception {
		Charset cs = LATIN1;
		if (tipo != null && tipo.contains("charset="))
			cs = Charset.forName(tipo.substring(tipo.indexOf("charset=") + 8).trim());
		Map<String, String> f = new HashMap<>();
		for (String par : new String(corpo, LATIN1).split("&")) {
			String[] kv = par.split("=", 2);
			if (kv.length == 2) f.put(URLDecoder.decode(kv[0], cs), URLDecoder.decode(kv[1], cs));
		}
		String xml = f.getOrDefault("xml", ""), nif = f.getOrDefault("nif", "").trim(), aviso = f.getOrDefault("aviso", "").trim();
		if (xml.isBlank()) return "ERRO:Candidatura em falta.";
		if (nif.isEmpty() || aviso.isEmpty()) return "ERRO:NIF ou aviso em falta.";

		// só se aceita XML bem formado
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		DocumentBuilder db = dbf.newDocumentBuilder();
		db.setErrorHandler(new ErrorHandler() {
			public void warning(SAXParseException e) {}
			public void error(SAXParseException e) {}
			public void fatalError(SAXParseException e) throws SAXParseException { throw e; }
		});
		try {
			db.parse(new ByteArrayInputStream(xml.getBytes(LATIN1)));
		} catch (SAXParseException e) {
			return "ERRO:A candidatura não é XML bem formado (linha " + e.getLineNumber() + ": " + e.getMessage() + ")";
		}

		numero++;
		String T = String.format("T%09d-%08d", Instant.now().getEpochSecond() - 1_000_000_000L, numero);
		Files.write(recebidas.resolve(T + ".xml"), xml.getBytes(LATIN1));
		Properties m = new Properties();
		m.setProperty("nif", nif);
		m.setProperty("aviso", aviso);
		m.setProperty("substitui", f.getOrDefault("substitui", ""));
		m.setProperty("recebida", LocalDateTime.now().withNano(0).toString());
		try (OutputStream out = Files.newOutputStream(recebidas.resolve(T + ".properties"))) {
			m.store(out, "candidatura " + T);
		}
		return T;
	}
}
