/*
 * Carries the parameters of a keyword district search; DistrictSearch reads each getter and sends
 * it as a URL parameter.
 */
package cn.renrevan.api.services.district;

public class DistrictKeywordQuery {

    /**
     * 是否返回扩展信息
     */
    public boolean extension;

    /**
     * 筛选条件
     */
    public String keyword;

    /**
     * 筛选的级别
     */
    public String levels;

    /**
     * 下级行政区个数
     */
    public int subdistrict;

    /**
     * 分页页码
     */
    public int page;

    /**
     * 每页返回结果数
     */
    public int pageSize;


    /**
     * Defaults are subdistrict 0, page 1, ten results per page and no level filter. extension
     * stays false and keyword stays null until their setters are called.
     */
    public DistrictKeywordQuery(){
        subdistrict = 0;
        page = 1;
        pageSize = 10;
        levels = "";
    }

    public String getKeyword(){
        return this.keyword;
    }

    public String getLevels() {
        return levels;
    }

    public int getPage() {

        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getSubdistrict() {
        return subdistrict;
    }

    public boolean isExtension() {
        return extension;
    }

    public void setExtension(boolean extension) {
        this.extension = extension;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Sent to the service under the parameter name "levels".
     */
    public void setLevels(String levels) {
        this.levels = levels;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSubdistrict(int subdistrict) {
        this.subdistrict = subdistrict;
    }
}
