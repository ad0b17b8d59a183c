/*
 * Holds a response with a code, a message, a content link and a nested Data block of title,
 * content, schedule and flag fields, all kept as strings; both classes are Serializable.
 */
package pririmex.ElbisTabKor;

import java.io.Serializable;

public class SystemCheck implements Serializable {
    public String code;
    public String message;
    public String contentUrl;
    public Data data;

    public class Data implements Serializable{
        public String title;
        public String content;
        public String htmlContent;
        public String startDate;
        public String startTime;
        public String endDate;
        public String endTime;
        public String addedTime;
        public String checkType;
        public String isEnabled;
        public String blockOrderTime;
    }
}
