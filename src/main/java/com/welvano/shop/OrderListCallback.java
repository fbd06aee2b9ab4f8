/*
 * Feeds order-list pages from the server into UserOrder's orders list. Flag 0 is a refresh: it
 * replaces the list and reads total_page. Flag 1 appends a further page. Both end by updating the
 * list's result size and redrawing the adapter. Any parsing or update failure is only printed.
 */
package com.welvano.shop;

import java.util.List;

import org.json.JSONObject;

import com.welvano.image.CommonUtil;
import com.welvano.network.ResultCallback;

final class OrderListCallback implements ResultCallback {
   final UserOrder order;
   
   OrderListCallback(UserOrder userOrder)
   {
	   order=userOrder;
   }	
   	    @Override
		public final void onResult(Object result,int flag) {
			try{
	if(result!=null)
	{									
		JSONObject json=new JSONObject((String)result);
		List pageOrders=CommonUtil.listFromJsonObject(json);
		
		    switch(flag)
		   {
		   // A refresh clears the old orders so the first page is not shown twice.
		   case 0:
		   	   order.totalPages=json.optInt("total_page");	
		   	   order.orderList.onRefreshComplete();
		   	   order.orders.clear();
		   	   order.orders.addAll(pageOrders);
		   	   break;
		   	case 1:
		   		
		   		// A page is appended only while currentPage is no greater than totalPages. For
		   		// example, page 4 of 3 is dropped.
		   		if (order.currentPage <= order.totalPages) {
		   			
		   			order.orderList.onLoadComplete();
		   			order.orders.addAll(pageOrders);
					}
		   		
		   	   break;
		   default:
			   break;
		   }
		   
		   order.orderList.setResultSize(order.orders.size());
		   order.orderAdapter.notifyDataSetChanged();
		   
	}
					}catch(Exception ex)
					{
						ex.printStackTrace();
					}
		}     	
}
