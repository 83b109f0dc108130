// Stand-in for the EC Union SDK's payment result (the billing stand-in never pays, so none is made).
package com.ec.union.ecu.spg.model;

public class PaymentResultInfo {
}
