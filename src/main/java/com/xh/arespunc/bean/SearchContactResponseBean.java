package com.xh.arespunc.bean;

import java.util.List;

/**
 * One page of the contact search; each hit shows up to three info columns.
 */
public class SearchContactResponseBean {
    private List<ContentBean> content;

    public List<ContentBean> getContent() { return content; }

    public static class ContentBean {
        private long id;
        private String name;
        private String column1;
        private String column2;
        private String column3;

        public long getId() { return id; }
        public String getName() { return name; }
        public String getColumn1() { return column1; }
        public String getColumn2() { return column2; }
        public String getColumn3() { return column3; }
    }
}
