/*
 * Loads a JSF page over HTTP and drives it by posting its form, counting the "text_" elements
 * rendered after each postback. The test installs a cookie manager first, so every request shares
 * one session, then checks that added texts accumulate and survive a postback that adds nothing.
 */
import static org.junit.Assert.assertEquals;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;

/**
 * Runs against the page that the build serves with Jetty on port 8080.
 */
public class RequestBeanTest {
	
	/**
	 * Body of the last response, which find and click read.
	 */
	private String page;

	private void open(String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8080/index.jsf").openConnection();
		if (form != null) {
			c.setDoOutput(true);
			c.getOutputStream().write(form.getBytes("UTF-8"));
		}
		try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
			// The "\A" delimiter makes the whole stream one token.
			page = s.useDelimiter("\\A").next();
		}
	}

	private String find(String regex) {
		Matcher m = Pattern.compile(regex).matcher(page);
		m.find();
		return m.group(1);
	}

	private int click(String button) throws Exception {
		// The button's field name is taken from the name attribute just before value="button".
		open("frm=frm&" + find("name=\"([^\"]+)\" value=\"" + button) + "=" + URLEncoder.encode(button, "UTF-8")
				+ "&javax.faces.ViewState=" + URLEncoder.encode(find("ViewState:0\" value=\"([^\"]+)"), "UTF-8"));
		// Two ">text_N<" markers split the page into three pieces, so subtracting one gives 2.
		return page.split(">text_\\d+<").length - 1;
	}

	@Test
	public void addsTextsThatTheViewKeeps() throws Exception {
		CookieHandler.setDefault(new CookieManager());
		open(null);
		assertEquals(-1, page.indexOf("text_"));
		assertEquals(1, click("Add component"));
		assertEquals(2, click("Add component"));
		// The count stays at 2, so the texts added earlier persist across a postback.
		assertEquals(2, click("Do nothing"));
	}
}
