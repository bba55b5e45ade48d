// Stand-in for Poolakey's PaymentConfiguration (Cafe Bazaar's library is not served).
package ir.cafebazaar.poolakey.config

class PaymentConfiguration(val localSecurityCheck: SecurityCheck)
