package app.quanotec.net.basemoudel.remote.bean;

import java.util.List;

/**
 * Answer of the "ads" request: data.list holds the header strings HeaderManager hands out.
 */
public class HeaderBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<String> list;

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }
    }
}
