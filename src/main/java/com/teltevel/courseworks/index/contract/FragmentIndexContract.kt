/*
 * Declares a view and presenter contract for an index screen; presenter methods request data, and
 * view callbacks receive index data, a pop-up notice, or a failure.
 */
package com.teltevel.courseworks.index.contract

import com.teltevel.courseworks.entity.PopNoticeBean
import com.teltevel.courseworks.index.enty.IndexDateModel

interface FragmentIndexContract {

    interface view{
        /**
         * Takes a nullable model, so implementers must handle a call that carries no data.
         */
        fun initIndexData(mIndexAdvertisementInfo: IndexDateModel?)
        fun updatePopNotice(popNoticeBean: PopNoticeBean)
        fun onFaile()
    }
    interface Presenter{
        fun receve()
        fun initData()
        fun getSchoolListData(page:Int,pageSize:Int)
        fun getOrationInfo()
        fun getNoticePopInfo(selectedId: Int)
        fun clickPopNotice(id:Int)
        fun getIndexAdvertisementInfo(oneCategoryId:String)
        fun getIndexContentList(oneCategoryId:String)
    }
}
