/*
 * Stand-in for the web servers of the terms pages, which can't be had: the rider terms pages
 * (terms.service.example and terms.example, /updateInfo/AgreementN.html), which AgreeWebView shows,
 * and the terms gate's pages (terms.service.example/updateInfo/AppTermsN.html), which AgreementDetail
 * shows, each titled as the gate's label that opens it. Served through the WebServer proxy.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

public class TermsServer {
    static final String[] TITLE = {"", "개인정보 제3자 제공 동의", "서비스 이용 약관", "위치정보 이용 동의"};
    static final String[] GATE = {"", "서비스 이용약관", "개인정보 수집 및 이용 동의", "개인정보 제3자 제공 동의"};

    static void register() {
        try {
            for (String host : new String[] {"terms.service.example", "terms.example"})
                WebServer.get().route(host, "updateInfo/Agreement", ex -> page(ex, TITLE));
            WebServer.get().route("terms.service.example", "updateInfo/AppTerms", ex -> page(ex, GATE));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static void page(HttpExchange ex, String[] titles) throws IOException {
        String n = ex.getRequestURI().getPath().replaceAll("\\D", "");
        int i = n.isEmpty() ? 0 : Integer.parseInt(n);
        if (i < 1 || i >= titles.length || !ex.getRequestURI().getPath().endsWith(".html")) {
            WebServer.send(ex, 404, "text/plain", "not found");
            return;
        }
        WebServer.send(ex, 200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + titles[i]
                + "</title></head><body><h3>" + titles[i] + "</h3><p>본 약관에 동의하시면 아래에서 동의함을 선택해 주세요.</p></body></html>");
    }
}
