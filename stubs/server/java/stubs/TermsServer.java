/*
 * Stand-in for the web servers of the rider terms pages (terms.service.example and terms.example,
 * /updateInfo/AgreementN.html), which can't be had: AgreeWebView shows these pages. Served through
 * the WebServer proxy.
 */
package stubs;

import java.io.IOException;

public class TermsServer {
    static final String[] TITLE = {"", "개인정보 제3자 제공 동의", "서비스 이용 약관", "위치정보 이용 동의"};

    static void register() {
        try {
            for (String host : new String[] {"terms.service.example", "terms.example"})
                WebServer.get().route(host, "updateInfo/Agreement", ex -> {
                    String n = ex.getRequestURI().getPath().replaceAll("\\D", "");
                    int i = n.isEmpty() ? 0 : Integer.parseInt(n);
                    if (i < 1 || i >= TITLE.length || !ex.getRequestURI().getPath().endsWith(".html")) {
                        WebServer.send(ex, 404, "text/plain", "not found");
                        return;
                    }
                    WebServer.send(ex, 200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + TITLE[i]
                            + "</title></head><body><h3>" + TITLE[i] + "</h3><p>본 약관에 동의하시면 아래에서 동의함을 선택해 주세요.</p></body></html>");
                });
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
