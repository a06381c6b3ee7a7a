/*
 * Runs a two-step calculation. The first button reads a silver price, sets the threshold to 612
 * times it and reveals the amount entry section. The second button compares the entered amount
 * with that threshold and shows either the not-eligible section or the due amount, one fortieth of
 * the input. The fields carry values between the two clicks, so the threshold stays 0.0 until the
 * first step succeeds.
 */
package com.dallevia.muktashif

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

class ZakaatCalculatorActivity : AppCompatActivity() {

    var silverPriceFromUser :Double =0.0
    var userAmount :Double =0.0
    var limitOfCondition :Double =0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zakaat_calculator)

        val next=findViewById<Button>(R.id.btn_next)
        next.setOnClickListener{

            try {
                silverPriceFromUser= findViewById<EditText>(R.id.edttxt_silverprice_field).text.toString().toDouble()
            }

            catch (e:Exception){silverPriceFromUser=0.0}


            // Unparsable text and a literal zero both become 0.0 and get the same toast; negative
            // numbers are not rejected here.
            if (silverPriceFromUser==0.0)
            {
                Toast.makeText(this,"enter valid amount !",Toast.LENGTH_SHORT).show()
            }
            else
            {
                findViewById<LinearLayout>(R.id.layout_zakatNotEligible).visibility=View.GONE
                findViewById<LinearLayout>(R.id.layout_howMuchZakat).visibility=View.GONE

                // Example: a price of 80.0 gives 80.0 × 612 = 48960.0.
                limitOfCondition= silverPriceFromUser *612

                findViewById<LinearLayout>(R.id.layout_getUserAmount).visibility=View.VISIBLE
            }
        }


        val next_userAmount=findViewById<Button>(R.id.btn_next_userAmount)
        next_userAmount.setOnClickListener{

            try
            {
                userAmount = findViewById<EditText>(R.id.edttxt_useramount_field).text.toString().toDouble()
            }
            catch (e:Exception){userAmount=0.0}

            if (userAmount==0.0)
            {
                Toast.makeText(this,"enter valid amount !",Toast.LENGTH_SHORT).show()
            }
            else
            {
                // An amount exactly equal to the threshold falls to the eligible branch. Once this
                // test fails, the else-if condition is always true.
                if (userAmount < limitOfCondition)
                {
                    findViewById<LinearLayout>(R.id.layout_getUserAmount).visibility=View.GONE
                    findViewById<LinearLayout>(R.id.layout_zakatNotEligible).visibility=View.VISIBLE
                    findViewById<LinearLayout>(R.id.layout_howMuchZakat).visibility=View.GONE
                }
                else if (userAmount >= limitOfCondition)
                {
                    findViewById<LinearLayout>(R.id.layout_getUserAmount).visibility=View.GONE
                    findViewById<LinearLayout>(R.id.layout_zakatNotEligible).visibility=View.GONE
                    findViewById<LinearLayout>(R.id.layout_howMuchZakat).visibility=View.VISIBLE
                    // Example: 100000.0 / 40 = 2500.0, shown as "2500.0 INR" because Double's
                    // string form keeps the decimal part.
                    val zakatAmount: Double = userAmount/40
                    findViewById<TextView>(R.id.txt_zakatToatalAmount).text="${zakatAmount} INR"
                }


            }

        }




    }
}
