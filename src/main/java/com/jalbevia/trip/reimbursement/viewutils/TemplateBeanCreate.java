/*
 * Builds a Template form component with chained setters. The constructor creates one Template and
 * one FromBody and links them. Template-level setters write to the Template, while setValue and
 * setValueData write to the shared FromBody. bulid links that FromBody again and returns the same
 * Template object on every call, so setters called afterwards still change it.
 */
package com.jalbevia.trip.reimbursement.viewutils;

import com.jalbevia.trip.reimbursement.bean.ComponentOptions;
import com.jalbevia.trip.reimbursement.bean.CostBillBean;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.SystemCheckListBean;
import com.jalbevia.trip.reimbursement.bean.Template;

import java.util.List;

public class TemplateBeanCreate {
    private Template beanCreate;

    private FromBody fromBody;

    public TemplateBeanCreate setStyle ( int style ){
        beanCreate.setStyle( style );
        return this;
    }

    public TemplateBeanCreate setValueData ( String valueData ){
        fromBody.setValueData( valueData );
        return this;
    }

    /**
     * The given FromBody is replaced by the builder's own one when setValue or bulid runs, so
     * values set on it do not reach the result.
     */
    public TemplateBeanCreate setFromBody ( FromBody fromBody ){
        beanCreate.setFromBody( fromBody );
        return this;
    }

    public TemplateBeanCreate setValue ( String value ){
        fromBody.setValue( value );

        beanCreate.setFromBody( fromBody );

        return this;
    }

    public TemplateBeanCreate setShowType ( int showType ){
        beanCreate.setShowType( showType );
        return this;
    }

    public TemplateBeanCreate setComponentId ( int componentId ){
        beanCreate.setComponentId( componentId );
        return this;
    }

    public TemplateBeanCreate setContent ( String content ){
        beanCreate.setContent( content );
        return this;
    }

    public TemplateBeanCreate setMaxlen ( int maxlen ){
        beanCreate.setMaxlen( maxlen );
        return this;
    }

    public TemplateBeanCreate setLabel ( String label ){
        beanCreate.setLabel( label );
        return this;
    }

    public TemplateBeanCreate setPlaceholder ( String placeholder ){
        beanCreate.setPlaceholder( placeholder );
        return this;
    }

    public TemplateBeanCreate setCostInfoBean ( List<CostBillBean> costInfoBean ){
        beanCreate.setCostInfoList( costInfoBean );
        return this;
    }

    public TemplateBeanCreate setComponentOptions ( List<ComponentOptions> componentOptions ){
        beanCreate.setOptionsJsonObject( componentOptions );
        return this;
    }

    public Template bulid ( ){
        beanCreate.setFromBody( fromBody );
        return beanCreate;
    }

    /**
     * Both objects exist from construction, so setters can be called in any order.
     */
    public TemplateBeanCreate ( ){
        beanCreate = new Template();
        fromBody = new FromBody();
        beanCreate.setFromBody( fromBody );
    }

    public TemplateBeanCreate setSystemCheckList ( List<SystemCheckListBean> listBeanList ){

        beanCreate.setSystemCheckListBeans( listBeanList );

        return this;
    }
}
