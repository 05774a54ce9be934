/*
 * Stand-in for the job server's page-info service, for trying JobDataAccesser.getPageInfoData.
 * Start: java stubs/JobServer.java PORT JOBS_DIR, then run the program with
 * -Delecroc.server=http://localhost:PORT. It answers /elecroc/resourceinfo.aspx?act=getpagesize
 * from JOBS_DIR/<jobID as 8 hex digits>/<resID>/: "0", then for each image in name order
 * "name,0,0,width,height". Anything it doesn't hold gets "-1".
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class JobServer {
	public static void main(String[] args) throws IOException {
		final File jobsDir = new File(args[1]);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
				Integer.parseInt(args[0])), 0);
		server.createContext("/elecroc/resourceinfo.aspx", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = answer(jobsDir, exchange.getRequestURI().getQuery()).getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		System.out.println("JobServer on port " + args[0] + " serving " + jobsDir);
	}

	static String answer(File jobsDir, String query) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : (query == null ? "" : query).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		String jobID = params.get("jobID");
		String resID = params.get("resID");
		if (!"getpagesize".equals(params.get("act")) || jobID == null || resID == null
				|| !jobID.matches("\\d+")) {
			return "-1\n";
		}
		File resDir = new File(new File(jobsDir, String.format("%08x", Long.parseLong(jobID))), resID);
		File[] files = resDir.listFiles();
		if (files == null) {
			return "-1\n";
		}
		Arrays.sort(files);
		StringBuilder sb = new StringBuilder("0\n");
		for (File file : files) {
			BufferedImage image = file.isFile() ? ImageIO.read(file) : null;
			if (image != null) {
				String name = file.getName();
				int dot = name.lastIndexOf('.');
				sb.append(dot < 0 ? name : name.substring(0, dot)).append(",0,0,")
						.append(image.getWidth()).append(',').append(image.getHeight()).append('\n');
			}
		}
		return sb.toString();
	}
}
